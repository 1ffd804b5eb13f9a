package app.webview

/** The kinds of SSL error the Dart side knows, in its order. */
enum class SslErrorKind { dateInvalid, expired, idMismatch, invalid, notYetValid, untrusted, unknown }
