package app.trim

/** Takes the items a trim produces, one at a time. */
interface ItemSink {
    fun consume(item: SinkItem)
}
