// Stand-in for the Firebase datatransport runtime's synchronization guard, under its shrunk name.
package u5

/** Runs a critical section [p] over the event store and answers its result. */
fun interface h_2 {
    fun p(section: C3.s0_2): Any?
}
