package image

import android.graphics.drawable.Drawable

/** Hears an image request start, fail or succeed. */
interface DrawableTarget {
    fun onStart(placeholder: Drawable?)

    fun onError(error: Drawable?)

    fun onSuccess(result: Drawable?)
}
