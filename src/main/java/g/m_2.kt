package g

import android.view.View

/** API 33 view settings. */
object m_2 {
    /** Turns stylus handwriting off for [view], which handles text input itself. */
    @JvmStatic
    fun p(view: View) {
        view.setAutoHandwritingEnabled(false)
    }
}
