package replay

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import listeners.DrawListenerHandle

/** Session replay: watches windows' decor views for draws and counts the frames it captures. */
class ReplayIntegration(val config: ReplayOptions) {
    val mainHandler = Handler(Looper.getMainLooper())
    val listeners: MutableMap<View, DrawListenerHandle> = HashMap()
    var frames = 0

    fun onDrawCallback() {
        frames++
    }
}

class ReplayOptions(val dateProvider: DateProvider, val replayConfig: ReplayConfig, val logger: ReplayLogger)

class ReplayConfig(val throttleDelayMs: Long)

open class DateProvider {
    open fun currentTimeMillis() = System.currentTimeMillis()
}

class ReplayLogger {
    fun log(message: String) {
        Log.w("Replay", message)
    }
}
