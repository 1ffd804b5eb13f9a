/*
 * An interface for registering a WindowLayoutInfo consumer for an activity with an executor, and
 * for removing that consumer.
 */
package app.windowbackend

import android.app.Activity
import app.windowlayout.WindowLayoutInfo
import java.util.concurrent.Executor
import java.util.function.Consumer

interface WindowBackend {
    fun addLayoutListener(activity: Activity, executor: Executor, listener: Consumer<WindowLayoutInfo>)

    fun removeLayoutListener(listener: Consumer<WindowLayoutInfo>)
}
