/*
 * Clamps from below: atLeast(-2f, 0f) gives 0f, atLeast(3f, 0f) gives 3f.
 */
package mathx

object FloatBounds {
    fun atLeast(value: Float, min: Float) = value.coerceAtLeast(min)
}
