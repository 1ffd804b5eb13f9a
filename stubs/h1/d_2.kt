// Stand-in for Jetpack Compose's Android text paint, under its shrunk name.
package h1

import android.text.TextPaint

/** The paint text is measured and laid out with. */
open class d_2 : TextPaint()
