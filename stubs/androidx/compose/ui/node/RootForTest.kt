// Stand-in for Jetpack Compose's composition root and layout nodes (compose-ui, a host): the
// semantics owner of a root, and nodes with their semantics, bounds, children and deactivated flag g0.
package androidx.compose.ui.node

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsOwner

interface RootForTest {
    val semanticsOwner: SemanticsOwner
}

class LayoutNode(
    val id: Int,
    val config: SemanticsConfiguration,
    val bounds: Rect,
    val children: List<LayoutNode> = emptyList(),
) {
    var g0 = false
}
