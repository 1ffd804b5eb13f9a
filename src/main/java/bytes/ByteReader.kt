package bytes

/** Reads big-endian values from [data], which callers fill directly. */
class ByteReader(size: Int) {
    @JvmField
    val data = ByteArray(size)

    private var position = 0

    fun setPosition(position: Int) {
        this.position = position
    }

    fun skipBytes(count: Int) {
        position += count
    }

    fun readUnsignedInt24(): Int = (read() shl 16) or (read() shl 8) or read()

    /** Four bytes of 7 bits each, as ID3 stores sizes: 00 00 02 01 gives 257. */
    fun readSynchSafeInt(): Int = (read() shl 21) or (read() shl 14) or (read() shl 7) or read()

    private fun read(): Int = data[position++].toInt() and 0xFF
}
