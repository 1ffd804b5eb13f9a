package refresh

import app.adapter.AnimState
import app.adapter.SpringAnimSpec
import app.adapter.TargetAnimation
import app.adapter.WrapperAdapter
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

object RefreshDefaults {
    /** How far (dp) a pull must go before its release refreshes. */
    const val triggerDistance = 80f
}

/** Springs a fresh pull state back to rest. */
class ResetBlock(private val adapter: WrapperAdapter, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = settle(adapter)
}

/** Springs a pull state that was already moving back to rest, from its velocity. */
class SettleBlock(private val adapter: WrapperAdapter, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = settle(adapter)
}

private suspend fun settle(adapter: WrapperAdapter) {
    val state = adapter.wrapper as AnimState
    TargetAnimation(SpringAnimSpec(null), state.typeConverter, state.valueState.value, 0f, state.velocityVector)
        .run(state, state.lastFrameTimeNanos)
}
