/*
 * Declares a clip-rectangle operation that takes four edges and an int op.
 */
package transform

interface TransformOps {
    fun clipRect(left: Float, top: Float, right: Float, bottom: Float, op: Int)
}
