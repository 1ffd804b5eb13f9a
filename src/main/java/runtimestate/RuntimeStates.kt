/*
 * The factory returns runtime.MutableValue, which keeps its value in a MutableStateFlow.
 */
package runtimestate

interface MutableValue {
    var value: Any?
}

object RuntimeStates {
    @JvmStatic
    fun mutableValueOf(value: Any?): MutableValue = runtime.MutableValue(value)
}
