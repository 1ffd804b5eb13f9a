/*
 * Gives shorter names to a coroutine scope and a cancellable continuation resumed with Unit, and
 * wraps launch so that a null context or start falls back to the defaults.
 */
package coroutine

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

typealias Scope = CoroutineScope

/**
 * A continuation resumed with Unit, for a waiter that needs no result value.
 */
typealias CancellableWaiter = CancellableContinuation<Unit>

object Builders {
    /** A null context or start takes the default. */
    @JvmStatic
    fun launch(scope: Scope, context: CoroutineContext?, start: CoroutineStart?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)
}
