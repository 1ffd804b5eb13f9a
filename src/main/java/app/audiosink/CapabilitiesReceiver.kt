/*
 * Keeps the last reported audio capabilities and calls the listener only when a new value differs.
 * start registers a dispatch receiver for HDMI plug broadcasts and stop unregisters it; stop
 * throws unless start ran first.
 */
package app.audiosink

import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import app.audioattrs.PlaybackAttributes
import app.audiocaps.AudioCapabilitiesInfo
import app.audiodevice.RoutedDevice
import app.push.DispatchReceiver

/** Keeps the audio output's capabilities and tells [listener] each time they change. */
class CapabilitiesReceiver(private val listener: (AudioCapabilitiesInfo) -> Unit) {
    @JvmField
    var audioAttributes: PlaybackAttributes = PlaybackAttributes()

    @JvmField
    var routedDevice: RoutedDevice? = null

    var capabilities: AudioCapabilitiesInfo? = null
        private set

    private val receiver = DispatchReceiver(this, 8)

    /** Listens for HDMI audio plug changes until [stop]. */
    fun start(context: Context) {
        context.registerReceiver(receiver, IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG))
    }

    fun stop(context: Context) = context.unregisterReceiver(receiver)

    fun onCapabilitiesChanged(info: AudioCapabilitiesInfo) {
        // Data-class equality drops repeats; the first value always passes, since capabilities
        // begins null.
        if (info != capabilities) {
            capabilities = info
            listener(info)
        }
    }
}
