package app.ui

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView

/** A fingerprint dialog's icon and help text; [removeRunnable] clears the help text. */
class FingerprintPrompt(
    val context: Context?,
    val fingerprintIcon: ImageView?,
    val textView: TextView?,
    val errorColor: Int,
    val defaultTextColor: Int
) {
    val handler = Handler(Looper.getMainLooper())
    val activity = IconHost()
    val removeRunnable = Runnable { textView?.text = "" }

    /** The icon state shown: 0 none, 1 fingerprint, 2 error, 3 authenticated. */
    class IconHost {
        var iconState = 0
    }
}

object DrawableAnimations {
    fun start(drawable: Drawable) {
        if (drawable is Animatable) drawable.start()
    }
}
