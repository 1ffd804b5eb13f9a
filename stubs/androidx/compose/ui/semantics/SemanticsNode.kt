// Stand-in for Jetpack Compose's semantics tree (compose-ui, a host): nodes over layout nodes,
// their property keys and the owner of the root, under the shrunk names the replay calls.
package androidx.compose.ui.semantics

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.LayoutNode

class SemanticsPropertyKey<T>(val name: String)

/** Holds the root layout node [a]. */
class SemanticsOwner(val a: LayoutNode)

/** The semantics of layout node [c]: its configuration [i] and its bounds in the root [f]. */
class SemanticsNode(val c: LayoutNode) {
    val id: Int get() = c.id
    val children: List<SemanticsNode> get() = c.children.map(::SemanticsNode)

    fun i(): SemanticsConfiguration = c.config

    fun f(): Rect = c.bounds
}
