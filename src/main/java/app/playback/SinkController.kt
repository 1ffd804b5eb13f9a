package app.playback

import app.playbackevents.PlaybackParams

/** Playback state of an audio sink, reported to [listener]. */
class SinkController(val listener: Listener) {
    var reachedZero = false
    var lastPosition = 0L
    var stopRequested = false

    /** Whether the sink keeps playing; [refresh] recomputes it from the stop request. */
    var playing = true
        private set

    fun refresh() {
        playing = !stopRequested
    }

    interface Listener {
        fun onDimensionsChanged(width: Int, height: Int)

        fun onPositionChanged(position: Long)

        fun onParametersChanged(params: PlaybackParams)

        fun onPositionCommitted(position: Long)
    }
}
