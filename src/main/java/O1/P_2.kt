package O1

import android.view.View

/** Window-insets dispatch on views. */
object P_2 {
    /** [view]'s own handling of [insets]. */
    @JvmStatic
    fun f(view: View, insets: l0_2) = l0_2(view.onApplyWindowInsets(insets.a.insets))

    /** [insets] dispatched to [view] and its descendants. */
    @JvmStatic
    fun b(view: View, insets: l0_2) = l0_2(view.dispatchApplyWindowInsets(insets.a.insets))
}
