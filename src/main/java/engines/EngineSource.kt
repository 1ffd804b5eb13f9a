/*
 * Obtains a crypto engine for an algorithm name, throwing when the algorithm or padding is
 * unavailable.
 */
package engines

import java.security.NoSuchAlgorithmException
import javax.crypto.NoSuchPaddingException

interface EngineSource {
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    fun getInstance(algorithm: String): Any?
}
