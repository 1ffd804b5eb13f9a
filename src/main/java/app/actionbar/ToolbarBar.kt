package app.actionbar

import android.view.Window
import android.widget.Toolbar

/** An action bar shown by a toolbar; its menu events go to [windowCallback]. */
class ToolbarBar(val decorToolbar: DecorToolbar, val windowCallback: Window.Callback)

/** The window decoration that holds [toolbar]. */
class DecorToolbar(val toolbar: Toolbar)
