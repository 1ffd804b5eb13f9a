package V8

/** The answer to a method call: [b] a result, [a] an error (its details, code and message), [c] a method that is not implemented. */
interface q_2 {
    fun b(result: Any?)

    fun a(details: Any?, code: String?, message: String?)

    fun c()
}
