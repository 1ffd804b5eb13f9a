package app.webview

/** The pigeon WebStorage API: Dart's WebStorage instances are the app's single one, kept in [registrar]. */
class StorageProxyApi(@JvmField val registrar: ProxyApiRegistrar)
