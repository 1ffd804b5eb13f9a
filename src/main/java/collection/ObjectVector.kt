/*
 * Keeps its elements in the first size slots of an array, writing into the given array until it
 * fills and is replaced by a larger copy; removals shift later elements down and null the freed
 * slot.
 */
package collection

/** A growable array: the first [size] slots of [content] are in use. */
class ObjectVector(content: Array<*>) {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    var content: Array<Any?> = content as Array<Any?>

    @JvmField
    var size = 0

    fun add(element: Any?) {
        if (size == content.size) {
            // Growing to size * 2 + 1 works even from an empty array: 0 slots become 1, and 1
            // becomes 3.
            content = content.copyOf(size * 2 + 1)
        }
        content[size++] = element
    }

    fun remove(element: Any?): Boolean {
        val index = content.indexOf(element)
        // A match at or past size lies outside the vector, so it counts as not found.
        if (index < 0 || index >= size) {
            return false
        }
        removeAt(index)
        return true
    }

    fun removeAt(index: Int): Any? {
        val element = content[index]
        // Moves the elements after index one slot left; with size 4 and index 1, two elements
        // move.
        System.arraycopy(content, index + 1, content, index, size - index - 1)
        content[--size] = null
        return element
    }

    fun clear() {
        content.fill(null, 0, size)
        size = 0
    }
}
