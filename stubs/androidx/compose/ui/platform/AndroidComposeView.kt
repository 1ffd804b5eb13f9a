// Stand-in for Jetpack Compose's AndroidComposeView (compose-ui): the View that hosts a composition, with
// the static U0 that the replay's Compose probe reads, its semantics root and the screen-to-local conversion of pointer input.
package androidx.compose.ui.platform

import android.content.Context
import android.view.View
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsOwner
import geometry.Point
import offsets.Offsets

open class AndroidComposeView(context: Context) : View(context), RootForTest {
    /** The composition's semantics, an empty root until content is set. */
    override val semanticsOwner = SemanticsOwner(LayoutNode(0, SemanticsConfiguration(), Rect(0f, 0f, 0f, 0f)))

    /** Screen to local: a packed offset ([Offsets.of]) less this view's screen position. */
    fun H(positionOnScreen: Long): Long {
        val location = IntArray(2)
        getLocationOnScreen(location)
        return Offsets.of(Point.x(positionOnScreen) - location[0], Point.y(positionOnScreen) - location[1])
    }

    companion object {
        @JvmField
        val U0: Any = Any()
    }
}
