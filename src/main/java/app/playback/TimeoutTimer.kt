package app.playback

import java.util.concurrent.TimeUnit
import kotlin.time.TimeSource

/** A timer that reads [timeSource] and counts in [unit]. */
class TimeoutTimer(val timeSource: TimeSource, val unit: TimeUnit)
