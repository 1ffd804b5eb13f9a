/*
 * Holds a sample MIME type; isImage checks the text before the slash, so both "image/png" and a
 * bare "image" count as images.
 */
package format

class MediaFormat(@JvmField val sampleMimeType: String?)

object MimeTypeUtil {
    @JvmStatic
    fun isImage(mimeType: String): Boolean = mimeType.substringBefore('/') == "image"
}
