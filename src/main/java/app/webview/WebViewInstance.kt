package app.webview

/** A WebViewClient shared with Dart; its events go out through [api]. */
class WebViewInstance(@JvmField val api: WebViewClientApi) {
    val a: WebViewClientApi get() = api
}

/** The shrunk name the replay's dispatch uses. */
typealias X = WebViewInstance

/** The pigeon WebViewClient API; its calls to Dart go through [channelHolder]. */
class WebViewClientApi(@JvmField val channelHolder: ProxyApiRegistrar) {
    val a: ProxyApiRegistrar get() = channelHolder
}
