package app.connectivity

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import app.push.DispatchReceiver
import io.ably.lib.transport.NetworkConnectivity

/**
 * Passes the device's connectivity changes on to the realtime client's listeners; it listens for
 * them while it has any listener.
 */
class AndroidNetworkMonitor(private val context: Context) : NetworkConnectivity.DelegatedNetworkConnectivity() {
    private val receiver = DispatchReceiver(this, 3)

    override fun onNonempty() {
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onEmpty() = context.unregisterReceiver(receiver)
}
