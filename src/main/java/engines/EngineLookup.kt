package engines

import java.security.NoSuchAlgorithmException
import java.security.Provider
import javax.crypto.NoSuchPaddingException

/** Gets a JCA engine (Cipher, Mac...); a null provider means the default. */
fun interface EngineLookup {
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    fun getInstance(algorithm: String, provider: Provider?): Any?
}
