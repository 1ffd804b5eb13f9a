package platform

import android.view.View
import android.view.inputmethod.InputMethodManager
import geometry.Extent

/** The host of a text anchor with a menu: whether the menu is open. */
class InputHost {
    var expanded = false
}

interface KeyboardController {
    fun show()
}

/** Shows the soft keyboard for [view]. */
class KeyboardControllerImpl(private val view: View) : KeyboardController {
    override fun show() {
        view.context.getSystemService(InputMethodManager::class.java)?.showSoftInput(view, 0)
    }
}

/** Supplies a size, boxed as an [Extent]. */
class SizeSupplier(var size: Extent) {
    fun get(): Any? = size
}
