package app.push

import android.content.Context
import android.content.Intent
import app.audio.EventDispatcher
import app.broadcast.LocalBroadcasts

/**
 * Runs one dispatched event. [kind] 0 and 1: Dart has handled a push message that [target], the
 * push receiver, forwarded; for a background message (1) it broadcasts the completion through the
 * Context [argument], which lets the push receiver finish its pending result, while a foreground
 * message (0) has nothing waiting on it. [kind] 8: the audio sink error [argument] goes to the
 * listener of [target], an audio renderer's event dispatcher.
 */
class DispatchTask(private val target: Any, private val argument: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> LocalBroadcasts.of(argument as Context).sendBroadcast(Intent("io.ably.ably_flutter.PUSH_ON_BACKGROUND_MESSAGE_COMPLETE"))
            8 -> (target as EventDispatcher).listener.onAudioSinkError(argument as Exception)
        }
    }
}
