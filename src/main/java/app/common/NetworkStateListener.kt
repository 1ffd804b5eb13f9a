package app.common

import io.ably.lib.transport.NetworkConnectivity

/** Told when the device gains or loses its network connection. */
typealias NetworkStateListener = NetworkConnectivity.NetworkConnectivityListener
