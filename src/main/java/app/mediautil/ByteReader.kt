package app.mediautil

import java.nio.ByteBuffer

/** Reads big-endian values from [data], from [position] up to a limit; also named bytes.ByteReader. */
class ByteReader(size: Int = 0) {
    @JvmField
    var data = ByteArray(size)

    @JvmField
    var position = 0
    private var limit = size

    fun reset(data: ByteArray, limit: Int) {
        this.data = data
        this.limit = limit
        position = 0
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun bytesLeft() = limit - position

    fun readInt(): Int = ByteBuffer.wrap(data, position, 4).int.also { position += 4 }

    fun skipBytes(count: Int) {
        position += count
    }

    fun readUnsignedInt24(): Int = (read() shl 16) or (read() shl 8) or read()

    /** Four bytes of 7 bits each, as ID3 stores sizes: 00 00 02 01 gives 257. */
    fun readSynchSafeInt(): Int = (read() shl 21) or (read() shl 14) or (read() shl 7) or read()

    private fun read(): Int = data[position++].toInt() and 0xFF
}
