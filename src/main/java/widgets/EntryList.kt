package widgets

/** Positions grouped in intervals, each covering a run of positions with one value. */
class EntryList {
    private val entries = ArrayList<Entry>()

    var count = 0
        private set

    fun add(size: Int, value: Any?) {
        entries.add(Entry(count, size, value))
        count += size
    }

    /** The interval holding [position]; throws IndexOutOfBoundsException outside 0 until count. */
    fun entryAt(position: Int): Entry {
        if (position !in 0 until count) {
            throw IndexOutOfBoundsException("Index $position, size $count")
        }
        return entries.last { it.startIndex <= position }
    }

    class Entry(@JvmField val startIndex: Int, @JvmField val size: Int, @JvmField val value: Any?)
}
