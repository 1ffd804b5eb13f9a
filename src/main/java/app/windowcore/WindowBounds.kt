/*
 * An immutable value of four integer edges, compared by value as a data class.
 */
package app.windowcore

data class WindowBounds(val left: Int, val top: Int, val right: Int, val bottom: Int)
