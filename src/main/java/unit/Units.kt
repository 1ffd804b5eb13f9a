package unit

enum class Direction { Ltr, Rtl }

/** An integer offset: x in the high 32 bits, y in the low 32 bits. */
data class IntPoint(val packed: Long)
