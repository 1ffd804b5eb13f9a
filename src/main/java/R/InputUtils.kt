package R

import android.view.KeyEvent
import platform.KeyboardController

object InputUtils {
    /**
     * Pairs each item with a function giving its position from [offsets], a list of unit.IntPoint, or with null where
     * it has none; null without offsets.
     */
    fun collectPlacements(items: List<*>, offsets: Any?): List<*>? = (offsets as List<*>?)?.let { positions ->
        items.mapIndexed { index, item -> Pair(item, positions.getOrNull(index)?.let { position -> { position } }) }
    }

    fun hasKeyCode(code: Int, event: KeyEvent) = event.keyCode == code
}

class OffsetProvider(val offsets: Any?)

class KeyboardHost(val keyboard: KeyboardController?)
