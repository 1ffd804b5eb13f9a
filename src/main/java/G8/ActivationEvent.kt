package G8

import io.ably.lib.types.ErrorInfo

/** An event of the push activation state machine. */
open class ActivationEvent

/** The device's registration was updated. */
class q_2 : ActivationEvent()

/** Updating the device's registration failed with [a]. */
class r_2(@JvmField val a: ErrorInfo) : ActivationEvent()

/** A device registration; [a] is its details. */
class u_2(@JvmField val a: Any?)
