package sheet

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

enum class SheetPosition { Hidden, Expanded }

/** The sheet's anchor, its top ([offsetState]), and [confirmChange], which may veto a move to another. */
class SwipeState(@JvmField val offsetState: Any? = null, @JvmField val confirmChange: (SheetPosition) -> Boolean = { true }) {
    @JvmField
    var currentValue = SheetPosition.Hidden
}

/** A bottom sheet's state; [draggable] is its swipe state under the name the sheet's drawing reads. */
class BottomSheetController(@JvmField val swipeState: SwipeState) {
    val draggable get() = swipeState

    val isVisible get() = swipeState.currentValue != SheetPosition.Hidden
}

/** Moves [sheet] to Hidden. */
class HideSheetBlock(private val sheet: BottomSheetController, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheet.swipeState.currentValue = SheetPosition.Hidden
    }
}

/** Moves [sheet] to Expanded. */
class ExpandSheetBlock(private val sheet: BottomSheetController, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheet.swipeState.currentValue = SheetPosition.Expanded
    }
}

/** After a hide: calls [onHidden] once [sheet] is no longer visible. */
class HideCompletion(private val sheet: BottomSheetController, private val onHidden: Function0<*>, private val kind: Int) :
    (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (!sheet.isVisible) {
            onHidden()
        }
    }
}
