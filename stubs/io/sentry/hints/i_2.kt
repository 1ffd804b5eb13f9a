// Stand-in for an obfuscated typeface factory of an outside library: the platform typeface for a family name, weight and style.
package io.sentry.hints

import android.graphics.Typeface

object i_2 {
    /** [style] 1 is italic; a null family is the default one. */
    fun r(familyName: String?, weight: Int, style: Int): Typeface =
        Typeface.create(Typeface.create(familyName, Typeface.NORMAL), weight, style == 1)
}
