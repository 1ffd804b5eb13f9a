package app.audiocaps

import android.content.Context
import android.content.Intent
import android.media.AudioFormat
import android.media.AudioManager
import app.audioattrs.PlaybackAttributes
import app.audiodevice.RoutedDevice

/** The audio encodings an output takes and its most channels. */
data class AudioCapabilitiesInfo(val encodings: List<Int>, val maxChannelCount: Int) {
    companion object {
        /** What any output takes: 16-bit PCM on up to 8 channels. */
        @JvmField
        val DEFAULT = AudioCapabilitiesInfo(listOf(AudioFormat.ENCODING_PCM_16BIT), 8)

        /**
         * The capabilities an HDMI plug broadcast announces in its extras; with no such intent, or
         * one telling of an unplug, the default ones.
         */
        @JvmStatic
        fun fromIntent(context: Context, intent: Intent?, attributes: PlaybackAttributes, device: RoutedDevice?): AudioCapabilitiesInfo {
            if (intent == null || intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 0) return DEFAULT
            val encodings = intent.getIntArrayExtra(AudioManager.EXTRA_ENCODINGS) ?: intArrayOf(AudioFormat.ENCODING_PCM_16BIT)
            return AudioCapabilitiesInfo(encodings.toList(), intent.getIntExtra(AudioManager.EXTRA_MAX_CHANNEL_COUNT, 8))
        }
    }
}
