package O1

import android.graphics.Insets
import android.view.WindowInsets

/** Builds window insets from others, with [f] replacing the system-window insets. */
open class b0_2(insets: l0_2) {
    private val builder = WindowInsets.Builder(insets.a.insets)

    @Suppress("DEPRECATION")
    fun f(insets: G1.b_2) {
        builder.setSystemWindowInsets(Insets.of(insets.left, insets.top, insets.right, insets.bottom))
    }

    fun b() = l0_2(builder.build())
}

/** The insets builder for this API level. */
class c0_2(insets: l0_2) : b0_2(insets)
