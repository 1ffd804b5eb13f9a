package A0

import G8.ActivationEvent
import io.ably.lib.types.ErrorInfo

/**
 * The push activation state machine, as far as registration updates go: an update that succeeded
 * leaves it synced, one that failed leaves it failed with the error.
 */
class a_2 {
    @JvmField
    var state = "WaitingForRegistrationSync"
    @JvmField
    var error: ErrorInfo? = null

    fun y(event: ActivationEvent) {
        when (event) {
            is G8.q_2 -> state = "WaitingForNewPushDeviceDetails"
            is G8.r_2 -> {
                state = "AfterRegistrationSyncFailed"
                error = event.a
            }
        }
    }
}
