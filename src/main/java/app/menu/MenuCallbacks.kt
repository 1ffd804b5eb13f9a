package app.menu

import android.view.MenuItem

/** Hears what happens to a [MenuModel]. */
interface MenuModelCallback {
    fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean

    fun onMenuModeChange(menu: MenuModel)
}

/** Hears a presenter open a submenu or close a menu. */
interface MenuPresenterCallback {
    fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean)

    fun onOpenSubMenu(menu: MenuModel): Boolean
}
