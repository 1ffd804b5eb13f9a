package V8

import java.nio.ByteBuffer

/** Handles the binary messages arriving on a channel and answers each through its reply. */
fun interface d_2 {
    @Throws(Exception::class)
    fun j(message: ByteBuffer?, reply: N8.g_2)
}
