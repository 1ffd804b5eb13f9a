package O1

import android.view.WindowInsets

/**
 * Window insets over the platform's (WindowInsetsCompat, also named app.insets.WindowInsetsState): [b] left, [d] top,
 * [c] right, [a] bottom (system window).
 */
class l0_2(platform: WindowInsets) {
    @JvmField
    val a = Impl(platform)

    fun b() = a.insets.systemWindowInsetLeft
    fun d() = a.insets.systemWindowInsetTop
    fun c() = a.insets.systemWindowInsetRight
    fun a() = a.insets.systemWindowInsetBottom

    override fun equals(other: Any?) = other is l0_2 && a.insets == other.a.insets

    override fun hashCode() = a.insets.hashCode()

    class Impl(@JvmField val insets: WindowInsets) {
        /** Whether the insets were consumed. */
        fun o() = insets.isConsumed
    }
}
