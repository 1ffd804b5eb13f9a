package graphics

/** A group of nodes, which may hold groups in turn. */
class NodeGroup {
    @JvmField
    val children = ArrayList<NodeGroup?>()

    fun add(child: NodeGroup?) {
        children.add(child)
    }
}
