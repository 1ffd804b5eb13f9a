package geometry

import offsets.Offsets

class Rect(val left: Float, val top: Float, val right: Float, val bottom: Float) {
    fun topLeft() = Offsets.of(left, top)
}
