package b1

/** Finds the boundaries of text segments around an offset, -1 when there is none. */
interface b_2 {
    fun C(offset: Int): Int
    fun D(offset: Int): Int
    fun l(offset: Int): Int
    fun m(offset: Int): Int
}
