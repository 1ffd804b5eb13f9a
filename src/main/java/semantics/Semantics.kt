/*
 * Writes semantics properties into a PropertyReceiver by string key, through its indexed set
 * operator.
 */
package semantics

/** Receives a node's semantics properties. */
interface PropertyReceiver {
    operator fun set(key: String, value: Any?)
}

object Actions {
    const val onClick = "OnClick"
}

class LabeledAction(val label: String?, val action: Function<*>)

object SemanticsProps {
    fun setContentDescription(value: String, receiver: PropertyReceiver) {
        // Stored as a one-element list, not a bare string; the role and the traversal index are
        // stored as given.
        receiver["ContentDescription"] = listOf(value)
    }

    fun setRole(receiver: PropertyReceiver, role: Int) {
        receiver["Role"] = role
    }

    fun setTraversalIndex(receiver: PropertyReceiver, index: Float) {
        receiver["TraversalIndex"] = index
    }
}
