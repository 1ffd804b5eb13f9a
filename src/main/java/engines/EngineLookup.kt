package engines

import java.security.NoSuchAlgorithmException
import java.security.Provider
import javax.crypto.NoSuchPaddingException

/** Gets a JCA engine (a Cipher, Mac and so on) for an algorithm; a null provider means the default. */
fun interface EngineLookup {
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    fun getInstance(algorithm: String, provider: Provider?): Any?
}
