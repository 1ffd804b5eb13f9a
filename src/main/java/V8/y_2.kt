package V8

import app.core2.StandardCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Flutter's standard method codec over the standard message codec: a call is the method's name
 * and its arguments; an answer is an envelope, 0 and the result, or 1 and the error's code,
 * message and details (and stack trace), which [decodeEnvelope] hands to a result.
 */
class y_2(private val codec: StandardCodec) {
    fun e(message: ByteBuffer): o_2 {
        message.order(ByteOrder.nativeOrder())
        val method = codec.readValue(message)
        val arguments = codec.readValue(message)
        require(method is String && !message.hasRemaining()) { "Method call corrupted" }
        return o_2(method, arguments)
    }

    fun encodeMethodCall(call: o_2): ByteBuffer {
        val out = ByteArrayOutputStream()
        codec.writeValue(out, call.a)
        codec.writeValue(out, call.b)
        return codec.buffer(out)
    }

    fun decodeEnvelope(envelope: ByteBuffer, result: q_2) {
        envelope.order(ByteOrder.nativeOrder())
        when (envelope.get().toInt()) {
            0 -> result.b(codec.readValue(envelope))
            1 -> {
                val code = codec.readValue(envelope) as String?
                val message = codec.readValue(envelope) as String?
                result.a(codec.readValue(envelope), code, message)
            }
            else -> throw IllegalArgumentException("Envelope corrupted")
        }
    }

    fun encodeSuccessEnvelope(result: Any?): ByteBuffer = envelope(0, result)

    fun encodeErrorEnvelope(code: String?, message: String?, details: Any?): ByteBuffer = envelope(1, code, message, details)

    /** The envelope of a failure the handler threw: code "error", its [message] and [stackTrace]. */
    fun b(message: String?, stackTrace: String?): ByteBuffer = envelope(1, "error", message, null, stackTrace)

    private fun envelope(tag: Int, vararg values: Any?): ByteBuffer {
        val out = ByteArrayOutputStream()
        out.write(tag)
        values.forEach { codec.writeValue(out, it) }
        return codec.buffer(out)
    }

    companion object {
        @JvmField
        val b = y_2(StandardCodec())
    }
}
