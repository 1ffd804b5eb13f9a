package id3

import app.mediautil.ByteReader
import media.MediaMetadataBundle

/**
 * Decodes a whole ID3v2 tag (major versions 2 to 4) into its frames. Text frames (ids starting
 * with T) become strings, the others keep their bytes. Padding (a zero byte) ends the frames.
 */
class Id3Decoder(private val framePredicate: FramePredicate?) {

    fun decode(data: ByteArray, size: Int): MediaMetadataBundle? {
        if (size < 10 || String(data, 0, 3, Charsets.ISO_8859_1) != "ID3") {
            return null
        }
        val version = data[3].toInt()
        if (version !in 2..4) {
            return null
        }
        val reader = ByteReader()
        reader.reset(data, size)
        var position = 10
        if (version > 2 && (data[5].toInt() and 0x40) != 0) {
            // The extended header's size counts itself in version 4 only.
            reader.setPosition(position)
            position += if (version == 4) reader.readSynchSafeInt() else 4 + reader.readInt()
        }
        val idLength = if (version == 2) 3 else 4
        val headerLength = if (version == 2) 6 else 10
        val frames = ArrayList<Pair<String, Any>>()
        while (position + headerLength <= size && data[position].toInt() != 0) {
            val id = String(data, position, idLength, Charsets.ISO_8859_1)
            reader.setPosition(position + idLength)
            val frameSize = when (version) {
                2 -> reader.readUnsignedInt24()
                3 -> reader.readInt()
                else -> reader.readSynchSafeInt()
            }
            val start = position + headerLength
            if (frameSize < 0 || start + frameSize > size) {
                break
            }
            if (framePredicate == null || framePredicate.evaluate(version, id)) {
                frames.add(id to if (id[0] == 'T' && frameSize > 0) text(data, start, frameSize) else data.copyOfRange(start, start + frameSize))
            }
            position = start + frameSize
        }
        return MediaMetadataBundle(frames)
    }

    /** The first byte names the encoding: 0 Latin-1, 1 UTF-16 with a BOM, 2 UTF-16BE, 3 UTF-8. */
    private fun text(data: ByteArray, start: Int, size: Int): String {
        val charset = when (data[start].toInt()) {
            1 -> Charsets.UTF_16
            2 -> Charsets.UTF_16BE
            3 -> Charsets.UTF_8
            else -> Charsets.ISO_8859_1
        }
        return String(data, start + 1, size - 1, charset).trimEnd('\u0000')
    }
}
