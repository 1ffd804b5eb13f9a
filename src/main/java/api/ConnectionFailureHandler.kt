/*
 * Receives the outcome of a failed connection attempt.
 */
package api

import connection.ConnectionOutcome

fun interface ConnectionFailureHandler {
    fun onConnectionFailed(result: ConnectionOutcome)
}
