// Stand-in for Media3's MediaItem (media3-common, not on Maven Central): a source URI and its clipping range.
package androidx.media3.common

import android.net.Uri

class MediaItem private constructor(val uri: Uri?, val clippingConfiguration: ClippingConfiguration) {
    class Builder {
        private var uri: Uri? = null
        private var clipping = ClippingConfiguration.Builder().build()

        fun setUri(uri: Uri?) = apply { this.uri = uri }

        fun setClippingConfiguration(configuration: ClippingConfiguration) = apply { clipping = configuration }

        fun build() = MediaItem(uri, clipping)
    }

    /** The range played, in milliseconds; an end of Long.MIN_VALUE is the end of the source. */
    class ClippingConfiguration private constructor(val startPositionMs: Long, val endPositionMs: Long) {
        class Builder {
            private var start = 0L
            private var end = Long.MIN_VALUE

            fun setStartPositionMs(ms: Long) = apply { start = ms }

            fun setEndPositionMs(ms: Long) = apply { end = ms }

            fun build() = ClippingConfiguration(start, end)
        }
    }
}
