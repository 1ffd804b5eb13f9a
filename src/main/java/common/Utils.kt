package common

import io.sentry.DateUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.util.Date

object Utils {
    /** A direct buffer of [size] floats in the platform's byte order, as GL reads it. */
    fun newFloatBuffer(size: Int): FloatBuffer =
        ByteBuffer.allocateDirect(size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()

    /** [date] as an ISO-8601 timestamp in UTC. */
    fun formatDate(date: Date): String = DateUtils.getTimestamp(date)
}
