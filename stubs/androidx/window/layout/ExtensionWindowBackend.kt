// Stand-in for the device's window extensions backend (a host service): reports each activity's
// layout, which has no folding features on a plain device, to the listeners registered for it.
package androidx.window.layout

import android.app.Activity
import app.windowbackend.WindowBackend
import app.windowlayout.WindowLayoutInfo
import java.util.concurrent.Executor
import java.util.function.Consumer

class ExtensionWindowBackend : WindowBackend {
    val listeners = LinkedHashMap<Consumer<WindowLayoutInfo>, Activity>()

    override fun addLayoutListener(activity: Activity, executor: Executor, listener: Consumer<WindowLayoutInfo>) {
        listeners[listener] = activity
        executor.execute { listener.accept(WindowLayoutInfo(emptyList<Any>())) }
    }

    override fun removeLayoutListener(listener: Consumer<WindowLayoutInfo>) {
        listeners.remove(listener)
    }
}
