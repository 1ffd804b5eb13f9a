package http

import java.net.URL
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

/**
 * Rebuilds a server's chain from its leaf: each next certificate is the one that signed the one
 * before, up to a root [trustManager] trusts. Null when no such chain can be built.
 */
class ChainCleaner(private val trustManager: X509TrustManager) {
    fun clean(host: String, chain: List<Certificate>): List<Certificate>? {
        val rest = chain.drop(1).toMutableList()
        val result = chain.take(1).toMutableList()
        while (result.size in 1..9) {
            val last = result.last() as X509Certificate
            val root = trustManager.acceptedIssuers.firstOrNull { signs(it, last) }
            if (root != null) {
                return if (root == last) result else result + root
            }
            val issuer = rest.firstOrNull { signs(it as X509Certificate, last) } ?: return null
            rest.remove(issuer)
            result += issuer
        }
        return null
    }

    private fun signs(issuer: X509Certificate, cert: X509Certificate) =
        issuer.subjectX500Principal == cert.issuerX500Principal && runCatching { cert.verify(issuer.publicKey) }.isSuccess
}

/** Pins certificates of the chain [chainCleaner] rebuilds; without one, of the chain as sent. */
class PinningPolicy(@JvmField val chainCleaner: ChainCleaner?)

class SessionHandshake(private val peers: List<Certificate>) {
    fun peerCertificates(): List<Certificate> = peers
}

class Endpoint(@JvmField val url: URL)
