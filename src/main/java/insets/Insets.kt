package insets

import unit.Direction

interface Insets

class UnionInsets(val first: Insets, val second: Insets) : Insets

/** Padding in dp; the start padding is the same in both layout directions. */
class Padding(private val start: Float) {
    fun startPadding(layoutDirection: Direction) = start
}
