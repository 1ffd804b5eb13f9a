package app.connectivity

import app.common.NetworkStateListener
import io.ably.lib.types.ErrorInfo

/** Passes the device's connectivity changes on to the realtime client's [listener]. */
class AndroidNetworkMonitor(private val listener: NetworkStateListener) : NetworkStateListener {
    override fun onNetworkAvailable() = listener.onNetworkAvailable()

    override fun onNetworkUnavailable(reason: ErrorInfo) = listener.onNetworkUnavailable(reason)
}
