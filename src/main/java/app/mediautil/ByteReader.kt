package app.mediautil

import java.nio.ByteBuffer

/** Reads big-endian values from [data], from [position] up to a limit. */
class ByteReader {
    @JvmField
    var data = ByteArray(0)

    @JvmField
    var position = 0
    private var limit = 0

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
}
