package app.constraints

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import app.push.DispatchReceiver

/**
 * Tracks one device condition that work may wait for, as broadcasts tell of it: [trackerType] 0 is
 * charging, 1 battery not low, any other storage not low. [listener] hears each change of state.
 */
class BroadcastConstraintTracker(@JvmField val trackerType: Int, private val listener: (Boolean) -> Unit) {
    var state: Boolean? = null
        private set

    private val receiver = DispatchReceiver(this, 9)

    /** Listens for the broadcasts of this tracker's condition until [stop]. */
    fun start(context: Context) {
        val actions = when (trackerType) {
            0 -> listOf(Intent.ACTION_POWER_CONNECTED, Intent.ACTION_POWER_DISCONNECTED, BatteryManager.ACTION_CHARGING, BatteryManager.ACTION_DISCHARGING)
            1 -> listOf(Intent.ACTION_BATTERY_OKAY, Intent.ACTION_BATTERY_LOW)
            else -> listOf(Intent.ACTION_DEVICE_STORAGE_OK, Intent.ACTION_DEVICE_STORAGE_LOW)
        }
        context.registerReceiver(receiver, IntentFilter().apply { actions.forEach(::addAction) })
    }

    fun stop(context: Context) = context.unregisterReceiver(receiver)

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
