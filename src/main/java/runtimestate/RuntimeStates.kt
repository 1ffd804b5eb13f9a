package runtimestate

/** A value that can be read and replaced from any thread. */
interface MutableValue {
    var value: Any?
}

object RuntimeStates {
    @JvmStatic
    fun mutableValueOf(value: Any?): MutableValue = runtime.MutableValue(value)
}
