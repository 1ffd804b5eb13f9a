package support

object Checks {
    fun sameValue(a: Int, b: Int) = a == b
}

class Holder(val first: Any?, val second: Any?)
