package profile

import java.io.Serializable

/** Receives the profile installer's results and diagnostics. */
interface InstallDiagnostics {
    fun reportResultCode(code: Int, data: Serializable?)

    fun logCompressedProfile()
}
