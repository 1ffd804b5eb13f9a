package V8

/** The answer to a method call: [b] a result, [a] an error, [c] a method that is not implemented. */
interface q_2 {
    fun b(result: Any?)

    fun a(code: String?, message: String?, details: Any?)

    fun c()
}
