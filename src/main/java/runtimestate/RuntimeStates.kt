package runtimestate

interface MutableValue {
    var value: Any?
}

object RuntimeStates {
    @JvmStatic
    fun mutableValueOf(value: Any?): MutableValue = Holder(value)

    private class Holder(@Volatile override var value: Any?) : MutableValue
}
