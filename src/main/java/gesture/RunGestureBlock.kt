package gesture

import input.ScopeHolder
import kotlin.math.abs

/**
 * Runs the gesture detector until the scope's input ends: a gesture that travels less than the touch
 * slop is a click; a longer one is a drag that dismisses once it passes the dismiss distance towards
 * either edge, and is cancelled otherwise.
 */
suspend fun runGestureBlock(scope: ScopeHolder, block: GestureBlock) {
    val density = GestureDefaults.density
    while (true) {
        val positions = scope.awaitGesture() ?: break
        val down = positions.first()
        block.travel.element = positions.last() - down
        val travel = block.travel.element
        if (abs(travel) < GestureDefaults.TOUCH_SLOP * density) {
            block.onClick(down)
            continue
        }
        block.onDragStart(down)
        val distance = GestureDefaults.DISMISS_DISTANCE * density
        if (block.leading(travel, distance) || block.trailing(travel, distance)) block.onDismiss()
        else block.onCancel?.invoke()
    }
    block.onEnd?.invoke()
}
