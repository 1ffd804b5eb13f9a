/*
 * Decides from a tag's major version and frame id whether a frame is kept.
 */
package id3

fun interface FramePredicate {
    fun evaluate(majorVersion: Int, frameId: String): Boolean
}
