package app.engine

/** Told whether the Dart side handled a key event. */
interface KeyEventResponse {
    fun onHandled(handled: Boolean)
}
