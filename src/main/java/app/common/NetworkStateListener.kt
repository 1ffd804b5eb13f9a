package app.common

import io.ably.lib.types.ErrorInfo

/** Told when the device gains or loses its network connection. */
interface NetworkStateListener {
    fun onNetworkAvailable()

    fun onNetworkUnavailable(reason: ErrorInfo)
}
