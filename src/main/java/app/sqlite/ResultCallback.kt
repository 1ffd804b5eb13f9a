package app.sqlite

/**
 * Receives the outcome of a database or method call: as a method call's answer ([V8.q_2]) a result
 * is a success and an error keeps its code, message and details; a method not implemented is let go.
 */
interface ResultCallback : V8.q_2 {
    fun success(value: Any?)

    fun error(details: Any?, code: String, message: String?)

    override fun b(result: Any?) = success(result)

    override fun a(details: Any?, code: String?, message: String?) = error(details, code.toString(), message)

    override fun c() {}
}
