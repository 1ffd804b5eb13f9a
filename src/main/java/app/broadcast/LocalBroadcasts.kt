package app.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper

/**
 * Broadcasts within the app's own process: a sent intent goes, on the main thread, to each
 * receiver registered with a filter that matches it. One instance per application.
 */
class LocalBroadcasts private constructor(private val context: Context) {
    private val receivers = LinkedHashMap<BroadcastReceiver, MutableList<IntentFilter>>()
    private val handler = Handler(Looper.getMainLooper())

    @Synchronized
    fun register(receiver: BroadcastReceiver, filter: IntentFilter) {
        receivers.getOrPut(receiver) { ArrayList() }.add(filter)
    }

    fun registerReceiver(receiver: BroadcastReceiver, filter: IntentFilter) = register(receiver, filter)

    @Synchronized
    fun unregister(receiver: BroadcastReceiver?) {
        receivers.remove(receiver)
    }

    /** True when some receiver takes the intent; delivery follows on the main thread. */
    fun sendBroadcast(intent: Intent): Boolean {
        val targets = synchronized(this) {
            receivers.filterValues { filters ->
                filters.any { it.match(intent.action, intent.type, intent.scheme, intent.data, intent.categories, "LocalBroadcasts") >= 0 }
            }.keys.toList()
        }
        for (receiver in targets) {
            handler.post {
                if (synchronized(this) { receiver in receivers }) receiver.onReceive(context, intent)
            }
        }
        return targets.isNotEmpty()
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = of(context)

        private var instance: LocalBroadcasts? = null

        @JvmStatic
        @Synchronized
        fun of(context: Context): LocalBroadcasts {
            val app = context.applicationContext
            return instance?.takeIf { it.context === app } ?: LocalBroadcasts(app).also { instance = it }
        }
    }
}
