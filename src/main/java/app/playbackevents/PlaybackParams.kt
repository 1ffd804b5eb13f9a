package app.playbackevents

/** Playback speed and pitch, each 1 at normal playback. */
class PlaybackParams(val speed: Float = 1f, val pitch: Float = 1f) {
    companion object {
        @JvmField
        val DEFAULT = PlaybackParams()

        fun orDefault(params: PlaybackParams?): PlaybackParams = params ?: DEFAULT
    }
}
