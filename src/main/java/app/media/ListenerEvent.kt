package app.media

/** An event to hand to a listener. */
interface ListenerEvent {
    fun invoke(listener: Any?)
}
