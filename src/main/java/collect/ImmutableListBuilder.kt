package collect

/** Collects elements for a list that cannot change once built. */
class ImmutableListBuilder<E>(capacity: Int) {
    private val items = ArrayList<E>(capacity)

    fun add(element: E) {
        items.add(element)
    }

    fun addAll(elements: Iterable<E>) {
        items.addAll(elements)
    }

    fun build(): List<E> = java.util.Collections.unmodifiableList(ArrayList(items))
}
