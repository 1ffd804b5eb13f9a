package runtime

/** The mutable state under the name its readers use. */
typealias ValueState = MutableValue

/** A state derived from others: [value] is computed on each read. */
class ComputedState(private val compute: () -> Any?) {
    val value: Any? get() = compute()
}
