package app.webview

/** A WebViewClient shared with Dart; its events go out through [api]. */
class WebViewInstance(@JvmField val api: WebViewClientApi)

/** The pigeon WebViewClient API; its calls to Dart go through [channelHolder]. */
class WebViewClientApi(@JvmField val channelHolder: ProxyApiRegistrar)
