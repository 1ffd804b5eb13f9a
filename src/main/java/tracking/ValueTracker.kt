package tracking

/** Records the values a state goes through. */
class ValueTracker {
    @JvmField
    val values = ArrayList<Any?>()

    fun track(value: Any?) {
        values += value
    }
}
