package app.callbacks

/** Told each time the broadcast it waits for arrives. */
interface ReceiverCallback {
    fun onBroadcast()
}
