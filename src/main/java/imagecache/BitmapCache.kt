package imagecache

import android.graphics.Bitmap

/** A strong memory cache of bitmaps. */
interface BitmapCache {
    fun emptyResult(key: CacheKey): CachedValue?

    fun store(key: CacheKey, bitmap: Bitmap, extras: Map<*, *>)
}

class CacheKey

class CachedValue
