package runtime

enum class LoopState { ShutDown, Idle }

/** A recomposer's loop: its [state] and, once closed, its [closeCause]. */
class RecomposeLoop {
    val stateLock = Any()
    var closeCause: Throwable? = null
    val state = MutableValue(LoopState.Idle)
}
