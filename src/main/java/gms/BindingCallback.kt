/*
 * Receives a ConnectionOutcome once binding to a Play service is reported.
 */
package gms

import connection.ConnectionOutcome

interface BindingCallback {
    fun onBindingReported(result: ConnectionOutcome)
}
