package O1

import android.view.View

/** Applies window insets to a view and gives back what is left. */
fun interface t_2 {
    fun h(view: View, insets: l0_2): l0_2
}
