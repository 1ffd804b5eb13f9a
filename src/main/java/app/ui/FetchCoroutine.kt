/*
 * On each call, builds fresh click, dismiss and placement callbacks tied to the owning
 * SearchViewModel, packs them into one GestureBlock and hands that block to runGestureBlock with
 * the given scope.
 */
package app.ui

import R.ClickAction
import gesture.CallbackAdapter
import gesture.ClickActionAdapter
import gesture.DefaultCallback
import gesture.DismissAction
import gesture.GestureBlock
import gesture.PlacementCallback
import gesture.runGestureBlock
import input.ScopeHolder
import kotlin.jvm.internal.Ref

class FetchCoroutine(
    private val owner: SearchViewModel
) : suspend (ScopeHolder) -> Unit {

    override suspend fun invoke(scope: ScopeHolder) {
        val clickAction = ClickAction(owner, 11)
        val dismissAction = DismissAction(owner, 12)
        val dispatcher = DefaultCallback.instance
        val trailing = PlacementCallback.trailing
        val callbackAdapter = CallbackAdapter(dispatcher, 0)
        val clickAdapter = ClickActionAdapter(clickAction, 0)
        val leading = PlacementCallback.leading
        // A new float box starting at 0f is made on every call and passed into the block, so
        // whatever is written to it does not carry over between runs.
        val ref = Ref.FloatRef()
        runGestureBlock(
            scope,
            GestureBlock(
                leading,
                ref,
                null,
                callbackAdapter,
                dismissAction,
                trailing,
                clickAdapter,
                null
            )
        )
    }
}
