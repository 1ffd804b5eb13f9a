package extractor

import java.io.IOException

/** Media input that can be peeked ahead of the read position. */
interface InputReader {
    /** Bytes peeked past the read position; setting 0 peeks from the read position again. */
    var peekPosition: Long

    /** Peeks [length] bytes into [target]; throws EOFException when the input ends first. */
    @Throws(IOException::class)
    fun peekFully(target: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean

    @Throws(IOException::class)
    fun advancePeek(length: Int, allowEndOfInput: Boolean): Boolean
}
