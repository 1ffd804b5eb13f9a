package runtime

import kotlinx.coroutines.flow.MutableStateFlow

/** A mutable state value; [changes] emit each new value. */
class MutableValue(value: Any?) : runtimestate.MutableValue {
    @JvmField
    val changes = MutableStateFlow(value)

    override var value: Any?
        get() = changes.value
        set(value) {
            changes.value = value
        }

    /** Sets [new] when [expected] is null or equals the current value, and tells whether it did. */
    fun update(expected: Any?, new: Any?): Boolean = synchronized(this) {
        (expected == null || expected == value).also { if (it) value = new }
    }
}

class FloatValue(var value: Float) {
    fun floatValue() = value
}
