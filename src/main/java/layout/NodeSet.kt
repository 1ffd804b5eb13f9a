package layout

import java.util.TreeSet

/** A layout node at [depth] in the tree. */
class UiNode(@JvmField val depth: Int, private val attached: Boolean) {
    fun isAttached() = attached
}

enum class NodeOrdering(@JvmField val comparator: Comparator<UiNode>) {
    /** Shallow nodes first; nodes at one depth in a fixed order. */
    DEPTH(compareBy<UiNode> { it.depth }.thenBy { System.identityHashCode(it) })
}

class NodeSet(ordering: NodeOrdering) {
    private val nodes = TreeSet(ordering.comparator)

    fun add(node: UiNode) = nodes.add(node)

    fun remove(node: UiNode) = nodes.remove(node)

    override fun toString() = nodes.toString()
}
