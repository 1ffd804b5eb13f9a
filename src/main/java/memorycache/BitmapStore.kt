package memorycache

import android.graphics.Bitmap
import imagecache.CacheKey

/** A memory cache that bitmaps are saved to with their byte size. */
fun interface BitmapStore {
    fun save(key: CacheKey, bitmap: Bitmap, extras: Map<*, *>, size: Int)
}
