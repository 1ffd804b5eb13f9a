package app.audio

import android.os.Handler

/** An audio renderer; its events go out through [eventDispatcher]. */
class AudioRenderer(val eventDispatcher: EventDispatcher)

/** Hands renderer events to [listener] on [handler]'s thread. */
class EventDispatcher(val handler: Handler?, val listener: Listener) {
    fun interface Listener {
        fun onAudioSinkError(audioSinkError: Exception)
    }
}

/** Delivers one event to the dispatcher's listener; [kind] 8 is an audio sink error. */
typealias DispatchTask = app.push.DispatchTask
