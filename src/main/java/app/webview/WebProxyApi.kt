package app.webview

/** A pigeon proxy API whose host objects Dart creates; they are kept in [registrar]'s instance manager. */
class WebProxyApi(@JvmField val registrar: ProxyApiRegistrar)

/** The host object Dart asked [api] to create. */
class HostObject(@JvmField val api: WebProxyApi)

/** A host object Dart asked [api] to create under a [tag], such as a channel name. */
class TaggedHostObject(@JvmField val tag: String, @JvmField val api: WebProxyApi)
