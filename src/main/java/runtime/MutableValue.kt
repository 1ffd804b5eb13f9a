package runtime

/** A mutable state value. */
class MutableValue(@Volatile override var value: Any?) : runtimestate.MutableValue {
    /** Sets [new] when [expected] is null or equals the current value, and tells whether it did. */
    fun update(expected: Any?, new: Any?): Boolean = synchronized(this) {
        (expected == null || expected == value).also { if (it) value = new }
    }
}

class FloatValue(var value: Float) {
    fun floatValue() = value
}
