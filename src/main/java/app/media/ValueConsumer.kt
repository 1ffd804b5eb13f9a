package app.media

/** Takes values one at a time. */
interface ValueConsumer {
    fun accept(item: Any?)
}
