/*
 * A fun interface, so a lambda can take key, bitmap, extras and size.
 */
package memorycache

import android.graphics.Bitmap
import imagecache.CacheKey

fun interface BitmapStore {
    fun save(key: CacheKey, bitmap: Bitmap, extras: Map<*, *>, size: Int)
}
