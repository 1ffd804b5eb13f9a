package app.audiosink

import app.audioattrs.PlaybackAttributes
import app.audiocaps.AudioCapabilitiesInfo
import app.audiodevice.RoutedDevice

/** Keeps the audio output's capabilities and tells [listener] each time they change. */
class CapabilitiesReceiver(private val listener: (AudioCapabilitiesInfo) -> Unit) {
    @JvmField
    var audioAttributes: PlaybackAttributes = PlaybackAttributes()

    @JvmField
    var routedDevice: RoutedDevice? = null

    var capabilities: AudioCapabilitiesInfo? = null
        private set

    fun onCapabilitiesChanged(info: AudioCapabilitiesInfo) {
        if (info != capabilities) {
            capabilities = info
            listener(info)
        }
    }
}
