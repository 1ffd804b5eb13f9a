/*
 * Stores a bitmap and its extras under a CacheKey and gives a CachedValue for a key; both classes
 * have no members.
 */
package imagecache

import android.graphics.Bitmap

interface BitmapCache {
    fun emptyResult(key: CacheKey): CachedValue?

    fun store(key: CacheKey, bitmap: Bitmap, extras: Map<*, *>)
}

class CacheKey

class CachedValue
