package font

import android.graphics.Typeface

/** The platform's default font family. */
class DefaultFamily

/** A family the platform names, such as "serif". */
class GenericFamily(val name: String)

/** Turns typeface requests into typefaces. */
class FontResolver

/** A typeface request; [style] 1 is italic. */
data class TypefaceKey(val fontFamily: Any?, val weight: Int, val style: Int)

class ResolvedTypeface(val typeface: Typeface, val cacheable: Boolean)
