package app.channel

/** Takes the answer to a method call: its result, or an error with its code and message. */
interface ResultCallback {
    fun success(result: Any?)

    fun error(details: Any?, code: String, message: String?)
}
