package app.actionbar

import android.view.Window
import app.menu.MenuModel

/** The action bar side of an activity's [window]. */
class ActionBarDelegate(val window: Window) {
    /** Reports the closed action menu to the window callback as panel 108, the support action bar. */
    fun closeActionMenu(menu: MenuModel) {
        window.callback?.onPanelClosed(108, menu)
    }
}
