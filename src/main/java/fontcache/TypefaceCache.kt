package fontcache

import android.util.LruCache
import font.ResolvedTypeface
import font.TypefaceKey

/** Keeps the most recently used typefaces. */
typealias TypefaceCache = LruCache<TypefaceKey, ResolvedTypeface>
