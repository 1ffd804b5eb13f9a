package app.timing

import kotlin.time.TimeSource

object TimeSources {
    /** The monotonic system clock. */
    @JvmField
    val DEFAULT: TimeSource = TimeSource.Monotonic
}
