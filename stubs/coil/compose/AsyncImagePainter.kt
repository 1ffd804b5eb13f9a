// Stand-in for coil's Compose image painter (not on Maven Central).
package coil.compose

import android.util.SizeF
import kotlinx.coroutines.flow.MutableStateFlow

open class AsyncImagePainter {
    /** The size the painter is drawn at; null until it is first drawn. */
    @JvmField
    val w = MutableStateFlow<SizeF?>(null)
}
