// Stand-in for Jetpack Compose's AndroidComposeView (compose-ui): only the static U0 that the
// replay's Compose probe reads.
package androidx.compose.ui.platform

class AndroidComposeView {
    companion object {
        @JvmField
        val U0: Any = Any()
    }
}
