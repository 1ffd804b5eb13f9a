package runtimestate

/** A value that can be read and replaced from any thread. */
interface MutableValue {
    var value: Any?
}

object RuntimeStates {
    @JvmStatic
    fun mutableValueOf(value: Any?): MutableValue = Holder(value)

    private class Holder(@Volatile override var value: Any?) : MutableValue
}
