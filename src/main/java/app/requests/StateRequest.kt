package app.requests

import app.engine.ConnectionPhase
import io.ably.lib.types.ErrorInfo

/** A connection state to move to, with the error that caused it, the fallback host and flags. */
class StateRequest(@JvmField val state: ConnectionPhase, @JvmField val reason: ErrorInfo?, @JvmField val fallback: Any?, @JvmField val flags: Int)
