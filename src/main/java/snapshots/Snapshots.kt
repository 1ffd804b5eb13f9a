package snapshots

/** A snapshot of state; [observer] sees the reads made in it, when there is one. */
class Snap(private val observer: ((Any) -> Unit)?) {
    fun readObserver(): Any? = observer
}

/** The snapshot current on each thread. */
object Snapshots {
    private val current = ThreadLocal<Snap?>()

    @JvmStatic
    fun current(): Snap? = current.get()

    /** Makes a snapshot without a read observer current in place of [previous], and returns it. */
    @JvmStatic
    fun enter(previous: Snap?): Snap? = Snap(null).also { current.set(it) }

    /** Makes [previous], which keeps its [observer], current again after [entered]. */
    @JvmStatic
    fun restore(previous: Snap?, entered: Snap?, observer: Any?) {
        current.set(previous)
    }
}
