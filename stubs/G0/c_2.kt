// Stand-in for a Jetpack Compose internal (compose-ui, shrunk name): builds the root semantics
// node of a layout tree.
package G0

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.semantics.SemanticsNode

object c_2 {
    fun c(root: LayoutNode, mergingEnabled: Boolean): SemanticsNode = SemanticsNode(root)
}
