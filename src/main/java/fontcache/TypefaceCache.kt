package fontcache

import font.ResolvedTypeface
import font.TypefaceKey

/** Keeps the [maxSize] most recently used typefaces. */
class TypefaceCache(private val maxSize: Int) : LinkedHashMap<TypefaceKey, ResolvedTypeface>(16, 0.75f, true) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<TypefaceKey, ResolvedTypeface>?) = size > maxSize
}
