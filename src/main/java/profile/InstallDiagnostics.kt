/*
 * Two callbacks: a result code with optional Serializable data, and logCompressedProfile.
 */
package profile

import java.io.Serializable

interface InstallDiagnostics {
    fun reportResultCode(code: Int, data: Serializable?)

    fun logCompressedProfile()
}
