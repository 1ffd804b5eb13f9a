package keyinput

import android.view.KeyEvent

class KeyInput(val nativeEvent: KeyEvent)

object KeyEvents {
    /** 2 for key down, 1 for key up, 0 for any other action. */
    fun typeOf(event: KeyEvent) = when (event.action) {
        KeyEvent.ACTION_DOWN -> 2
        KeyEvent.ACTION_UP -> 1
        else -> 0
    }
}
