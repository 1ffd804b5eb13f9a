package app.playbackevents

/** Position and parameter events of a playing sink. */
interface PlaybackListener {
    fun onPositionChanged(value: Long)

    fun onParametersChanged(params: PlaybackParams?)

    fun onCommit()
}
