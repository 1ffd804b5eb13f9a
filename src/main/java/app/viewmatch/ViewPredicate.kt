package app.viewmatch

import android.view.View

/** Tells whether a view is one of those looked for. */
interface ViewPredicate {
    fun matches(view: View): Boolean
}
