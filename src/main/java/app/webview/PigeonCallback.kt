package app.webview

import app.outcome.Platform

/**
 * The callback a pigeon call to Dart reports its outcome to, as a merged lambda chosen by [kind].
 * Kind 27, the one the WebViewClient events pass, has nothing to do with the outcome.
 */
open class PigeonCallback(@JvmField val kind: Int) : (Platform) -> Unit {
    override fun invoke(result: Platform) {}
}
