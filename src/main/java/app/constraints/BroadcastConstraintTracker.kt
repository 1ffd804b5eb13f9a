package app.constraints

/**
 * Tracks one device condition that work may wait for, as broadcasts tell of it: [trackerType] 0 is
 * charging, 1 battery not low, any other storage not low. [listener] hears each change of state.
 */
class BroadcastConstraintTracker(@JvmField val trackerType: Int, private val listener: (Boolean) -> Unit) {
    var state: Boolean? = null
        private set

    @Synchronized
    fun setState(value: Boolean) {
        if (state != value) {
            state = value
            listener(value)
        }
    }
}

object ChargingStateTracker {
    const val TAG = "WM-BatteryChrgTracker"
}

object BatteryLevelTracker {
    const val TAG = "WM-BatteryNotLowTracker"
}

object StorageLevelTracker {
    const val TAG = "WM-StorageNotLowTracker"
}
