// Stand-in for the ably_flutter plugin's push receiver: keeps the broadcast's pending result (a) and
// the receiver waiting for Dart's completion (b), and passes the message on to Dart.
package io.ably.flutter.plugin.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.broadcast.LocalBroadcasts
import app.push.DispatchReceiver

class FirebaseMessagingReceiver : BroadcastReceiver() {
    @JvmField
    var a: PendingResult? = null

    @JvmField
    var b: BroadcastReceiver? = null

    override fun onReceive(context: Context, intent: Intent) {
        a = goAsync()
        b = DispatchReceiver(this, context)
        LocalBroadcasts.of(context).sendBroadcast(Intent("io.ably.ably_flutter.PUSH_ON_BACKGROUND_MESSAGE_RECEIVED").putExtras(intent))
    }
}
