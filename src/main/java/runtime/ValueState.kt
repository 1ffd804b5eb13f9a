package runtime

import kotlinx.coroutines.flow.MutableStateFlow

/** A state holder whose [changes] emit each new value. */
class ValueState(value: Any?) {
    @JvmField
    val changes = MutableStateFlow(value)

    var value: Any?
        get() = changes.value
        set(value) {
            changes.value = value
        }
}

/** A state derived from others: [value] is computed on each read. */
class ComputedState(private val compute: () -> Any?) {
    val value: Any? get() = compute()
}
