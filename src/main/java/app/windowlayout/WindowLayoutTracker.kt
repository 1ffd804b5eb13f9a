package app.windowlayout

import android.app.Activity
import androidx.window.layout.ExtensionWindowBackend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class WindowLayoutTracker(val backend: Any? = ExtensionWindowBackend()) {

    /**
     * Layout updates for [activity], for as long as the flow is collected.
     */
    fun windowLayoutInfo(activity: Activity): Flow<WindowLayoutInfo> =
        callbackFlow { windowLayoutCollector(this, this@WindowLayoutTracker, activity) }
}
