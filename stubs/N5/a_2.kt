// Stand-in for a Jetpack Compose internal (compose-ui, shrunk name): puts a semantics node and all
// below it in a map by id.
package N5

import androidx.compose.ui.semantics.SemanticsNode

object a_2 {
    fun q(out: MutableMap<Int, SemanticsNode>, node: SemanticsNode) {
        out[node.id] = node
        node.children.forEach { q(out, it) }
    }
}
