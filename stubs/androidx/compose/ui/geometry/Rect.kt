// Stand-in for Jetpack Compose's geometry Rect (compose-ui-geometry): edges in float pixels.
package androidx.compose.ui.geometry

class Rect(val left: Float, val top: Float, val right: Float, val bottom: Float)
