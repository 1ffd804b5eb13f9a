/*
 * Holds one string constant, TAG, set to this object's own name.
 */
package app.registration

object RegistrationTokens {
    const val TAG = "RegistrationTokens"
}
