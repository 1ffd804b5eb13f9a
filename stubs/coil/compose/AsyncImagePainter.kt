// Stand-in for coil's Compose image painter (not on Maven Central).
package coil.compose

import android.graphics.drawable.Drawable
import android.util.SizeF
import kotlinx.coroutines.flow.MutableStateFlow

open class AsyncImagePainter {
    /** The size the painter is drawn at; null until it is first drawn. */
    @JvmField
    val w = MutableStateFlow<SizeF?>(null)

    /** Where the image request stands. */
    @JvmField
    var state: State = State.Empty

    /** Moves to [state]. */
    fun k(state: State) {
        this.state = state
    }

    /** A painter that draws [drawable]. */
    fun j(drawable: Drawable) = DrawablePainter(drawable)

    class DrawablePainter(@JvmField val drawable: Drawable)

    sealed class State {
        object Empty : State()

        class Loading(@JvmField val painter: DrawablePainter?) : State()
    }
}
