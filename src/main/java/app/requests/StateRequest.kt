package app.requests

import io.ably.lib.realtime.ConnectionState
import io.ably.lib.types.ErrorInfo

/** A connection state to move to, with the error that caused it, the fallback host and flags. */
class StateRequest(@JvmField val state: ConnectionState, @JvmField val reason: ErrorInfo?, @JvmField val fallback: Any?, @JvmField val flags: Int)
