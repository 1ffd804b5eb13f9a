/*
 * encodeMessage writes one value through writeValue into a byte stream and copies it into a direct
 * buffer; decodeMessage reads one value through readValue and rejects leftovers. writeValue and
 * readValueOfType must mirror each other tag by tag, including the shared size prefix and the
 * double padding. Padding counts from the stream start when writing and from the buffer's absolute
 * position when reading, so decoding expects the message to begin at position 0.
 */
package app.core2

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Flutter's standard message codec: null, booleans, numbers, strings, byte arrays, lists and maps
 * as a type byte and the value, in native byte order, doubles aligned to 8. Subclasses add types
 * from tag 128 up.
 */
open class StandardCodec {
    fun encodeMessage(message: Any?): ByteBuffer? {
        // Null encodes to no buffer, not a tag-0 byte.
        if (message == null) return null
        val out = ByteArrayOutputStream()
        writeValue(out, message)
        return buffer(out)
    }

    /** The bytes written to [out] as a direct buffer in native order, ready to read. */
    fun buffer(out: ByteArrayOutputStream): ByteBuffer {
        val bytes = out.toByteArray()
        val buffer = ByteBuffer.allocateDirect(bytes.size).order(ByteOrder.nativeOrder())
        // flip leaves position 0 and limit at the byte count.
        buffer.put(bytes).flip()
        return buffer
    }

    fun decodeMessage(message: ByteBuffer?): Any? {
        if (message == null) return null
        message.order(ByteOrder.nativeOrder())
        val value = readValue(message)
        // Unread bytes mean tags and payloads fell out of step.
        require(!message.hasRemaining()) { "Message corrupted" }
        return value
    }

    open fun writeValue(out: ByteArrayOutputStream, value: Any?) {
        when (value) {
            null -> out.write(0)
            is Boolean -> out.write(if (value) 1 else 2)
            is Int, is Short, is Byte -> {
                // Short and Byte widen to 4 bytes and decode as Int.
                out.write(3)
                out.write(bytes(4).putInt((value as Number).toInt()).array())
            }
            is Long -> {
                out.write(4)
                out.write(bytes(8).putLong(value).array())
            }
            is Double, is Float -> {
                out.write(6)
                // Float decodes as Double. With the tag at offset 0, seven zeros follow and the
                // double starts at 8.
                while (out.size() % 8 != 0) out.write(0)
                out.write(bytes(8).putDouble((value as Number).toDouble()).array())
            }
            is String -> writeBytes(out, 7, value.toByteArray(Charsets.UTF_8))
            is ByteArray -> writeBytes(out, 8, value)
            is List<*> -> {
                out.write(12)
                writeSize(out, value.size)
                value.forEach { writeValue(out, it) }
            }
            is Map<*, *> -> {
                out.write(13)
                writeSize(out, value.size)
                // Keys and values alternate, each fully tagged, in the map's iteration order.
                value.forEach { (k, v) -> writeValue(out, k); writeValue(out, v) }
            }
            else -> throw IllegalArgumentException("Unsupported value: '$value' of type '${value.javaClass}'")
        }
    }

    /**
     * Masking keeps tags 128 to 255 positive for subclasses.
     */
    fun readValue(buffer: ByteBuffer): Any? = readValueOfType(buffer.get().toInt() and 0xff, buffer)

    protected open fun readValueOfType(type: Int, buffer: ByteBuffer): Any? = when (type) {
        0 -> null
        1 -> true
        2 -> false
        3 -> buffer.int
        4 -> buffer.long
        6 -> {
            while (buffer.position() % 8 != 0) buffer.get()
            buffer.double
        }
        7 -> String(readBytes(buffer), Charsets.UTF_8)
        8 -> readBytes(buffer)
        12 -> List(readSize(buffer)) { readValue(buffer) }
        13 -> {
            val map = HashMap<Any?, Any?>()
            // Arguments evaluate left to right, so the key is read first; a repeated key keeps its
            // later value.
            repeat(readSize(buffer)) { map[readValue(buffer)] = readValue(buffer) }
            map
        }
        else -> throw IllegalArgumentException("Message corrupted")
    }

    private fun bytes(size: Int) = ByteBuffer.allocate(size).order(ByteOrder.nativeOrder())

    private fun writeBytes(out: ByteArrayOutputStream, type: Int, value: ByteArray) {
        out.write(type)
        // Sizes count bytes, so the UTF-8 string "é" has size 2.
        writeSize(out, value.size)
        out.write(value)
    }

    /** Sizes below 254 take one byte; 254 announces a 2-byte size and 255 a 4-byte one. */
    private fun writeSize(out: ByteArrayOutputStream, size: Int) {
        when {
            // Size 10 writes one byte; 300 writes 254 and 2 bytes; 70000 writes 255 and 4 bytes.
            size < 254 -> out.write(size)
            size <= 0xffff -> {
                out.write(254)
                out.write(bytes(2).putChar(size.toChar()).array())
            }
            else -> {
                out.write(255)
                out.write(bytes(4).putInt(size).array())
            }
        }
    }

    private fun readSize(buffer: ByteBuffer): Int = when (val b = buffer.get().toInt() and 0xff) {
        // char.code reads the 2 bytes unsigned, up to 65535.
        254 -> buffer.char.code
        255 -> buffer.int
        else -> b
    }

    /**
     * Too few remaining bytes throws BufferUnderflowException.
     */
    private fun readBytes(buffer: ByteBuffer): ByteArray = ByteArray(readSize(buffer)).also { buffer.get(it) }
}
