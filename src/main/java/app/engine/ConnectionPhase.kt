package app.engine

import io.ably.lib.realtime.ConnectionState

/** The states of a realtime connection. */
typealias ConnectionPhase = ConnectionState
