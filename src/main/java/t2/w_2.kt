package t2

/** Listens for the updates posted to it. */
fun interface w_2 {
    fun a(update: l2.p0_2)
}
