package text

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import runtime.ValueState
import tracking.ValueTracker

/** Hands each value of [state], the current one first, to [tracker] until cancelled. */
class TrackingBlock(
    private val state: ValueState,
    private val tracker: ValueTracker,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.changes.collect { tracker.track(it) }
    }
}
