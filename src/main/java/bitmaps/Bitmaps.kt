/*
 * Gives a bitmap's allocated size in bytes, read from allocationByteCount.
 */
package bitmaps

import android.graphics.Bitmap

object Bitmaps {
    @JvmStatic
    fun sizeOf(bitmap: Bitmap): Int = bitmap.allocationByteCount
}
