package coroutine

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

typealias Scope = CoroutineScope

/** A suspended caller waiting to be resumed or cancelled. */
typealias CancellableWaiter = CancellableContinuation<Unit>

object Builders {
    /** Launches [block] in [scope]; a null context or start takes the default (mask 3 says so). */
    @JvmStatic
    fun launch(scope: Scope, context: CoroutineContext?, start: CoroutineStart?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)
}
