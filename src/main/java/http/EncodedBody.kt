package http

import io.ably.lib.http.HttpCore

/** Ably's HTTP request body under the names its implementers use. */
interface EncodedBody : HttpCore.RequestBody {
    fun contentType(): String

    fun encoded(): ByteArray

    override fun getContentType(): String = contentType()

    override fun getEncoded(): ByteArray = encoded()
}
