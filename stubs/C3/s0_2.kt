// Stand-in for the Firebase datatransport runtime scheduler's store step, under its shrunk name.
package C3

/** The critical section that stores [event] for [context]; kind 9 is the only case. */
class s0_2(
    private val scheduler: s5.a_2,
    private val context: n5.i_2,
    private val event: n5.h_2,
    @JvmField val kind: Int,
) {
    fun execute(): Any? {
        scheduler.events.add(context to event)
        return null
    }
}
