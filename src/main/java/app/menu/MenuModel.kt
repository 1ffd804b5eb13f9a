package app.menu

import android.content.Context
import android.view.Menu
import android.view.View
import android.widget.PopupMenu

/** An options menu, kept in the platform's menu implementation. */
class MenuModel(context: Context) : Menu by PopupMenu(context, View(context)).menu
