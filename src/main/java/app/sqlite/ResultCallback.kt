package app.sqlite

/** Receives the outcome of a database call. */
interface ResultCallback {
    fun success(value: Any?)

    fun error(details: Any?, code: String, message: String?)
}
