package app.media

/** Size and stop events of a media sink. */
interface MediaEventHandler {
    fun onDimensionsChanged(first: Int, second: Int)

    fun onStopRequested()
}
