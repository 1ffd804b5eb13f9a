package V8

/** Handles the method calls arriving on a method channel. */
fun interface p_2 {
    fun onMethodCall(call: o_2, result: q_2)
}
