package V8

/** Handles a platform method call: its arguments, the call's id and the method's name. */
fun interface g_2 {
    fun a(args: Any?, id: String, method: String)
}
