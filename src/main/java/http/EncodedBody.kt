package http

/** An HTTP request body with its content type. */
interface EncodedBody {
    fun contentType(): String

    fun encoded(): ByteArray
}
