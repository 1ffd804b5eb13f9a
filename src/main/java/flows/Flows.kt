/*
 * Suspends until the flow emits and returns that first value; first() throws
 * NoSuchElementException on an empty flow.
 */
package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

object Flows {
    @JvmStatic
    suspend fun first(flow: Flow<*>): Any? = flow.first()
}
