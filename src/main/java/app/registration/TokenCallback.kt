package app.registration

import io.ably.lib.types.ErrorInfo

/** Takes the push registration token, or the error that kept it. */
interface TokenCallback {
    fun onSuccess(token: String?)

    fun onError(error: ErrorInfo?)
}
