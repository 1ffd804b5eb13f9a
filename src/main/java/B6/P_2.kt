/*
 * Copies a holder's items into a new list that rejects changes.
 */
package B6

import java.util.Collections

/** Immutable copies. */
object P_2 {
    @JvmStatic
    fun r(items: p0_2): List<*> = Collections.unmodifiableList(ArrayList(items.items))
}
