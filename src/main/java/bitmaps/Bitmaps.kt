package bitmaps

import android.graphics.Bitmap

object Bitmaps {
    /** The bytes the bitmap's pixels take in memory. */
    @JvmStatic
    fun sizeOf(bitmap: Bitmap): Int = bitmap.allocationByteCount
}
