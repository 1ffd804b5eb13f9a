package app.push

import android.content.Context
import android.content.Intent
import app.broadcast.LocalBroadcasts

/**
 * Runs once Dart has handled a push message that [receiver] forwarded. For a background message
 * ([kind] 1) it broadcasts the completion, which lets the push receiver finish its pending result;
 * a foreground message ([kind] 0) has nothing waiting on it.
 */
class DispatchTask(@JvmField val receiver: DispatchReceiver, @JvmField val context: Context, @JvmField val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) {
            LocalBroadcasts.of(context).sendBroadcast(Intent("io.ably.ably_flutter.PUSH_ON_BACKGROUND_MESSAGE_COMPLETE"))
        }
    }
}
