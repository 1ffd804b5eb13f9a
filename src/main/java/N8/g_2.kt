package N8

import java.nio.ByteBuffer

/** Answer to one binary message: [a] takes the encoded reply, null for none. */
fun interface g_2 {
    fun a(reply: ByteBuffer?)
}
