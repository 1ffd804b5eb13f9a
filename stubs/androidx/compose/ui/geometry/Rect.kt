// Stand-in for Jetpack Compose's geometry Rect (compose-ui-geometry): the project's own float rect, geometry.Rect.
package androidx.compose.ui.geometry

typealias Rect = geometry.Rect
