package r7

/** A merged set wrapper; kind 28 keeps its items in the set [e], and [x] adds one. */
class c_2(@JvmField val d: Int) {
    @JvmField
    val e = O0.D0_2()

    fun x(item: O0.I_2) {
        e.add(item)
    }
}
