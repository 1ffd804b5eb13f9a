/*
 * Mirrors accessibility manager callbacks into observable values: the watcher holds the overall
 * enabled flag, and optional nested listeners hold the touch-exploration and service states. Every
 * value starts false until its first callback, because nothing here reads the manager's current
 * state. ListenerRegistrar adds a service listener to a manager, which needs API 33.
 */
package accessibility

import android.accessibilityservice.AccessibilityServiceInfo
import android.os.Build
import android.view.accessibility.AccessibilityManager
import runtime.MutableValue

/** Keeps whether accessibility, touch exploration and accessibility services are enabled. */
class AccessibilityWatcher(touchExploration: Boolean, services: Boolean) : AccessibilityManager.AccessibilityStateChangeListener {
    val enabledState = MutableValue(false)
    val touchExplorationListener = if (touchExploration) TouchListener() else null
    /**
     * Null below API 33 as well as when services is false, so callers must handle its absence.
     */
    val serviceListener = if (services && Build.VERSION.SDK_INT >= 33) ServiceListener() else null

    override fun onAccessibilityStateChanged(enabled: Boolean) {
        enabledState.value = enabled
    }

    class TouchListener : AccessibilityManager.TouchExplorationStateChangeListener {
        val state = MutableValue(false)

        override fun onTouchExplorationStateChanged(enabled: Boolean) {
            state.value = enabled
        }
    }

    class ServiceListener : AccessibilityManager.AccessibilityServicesStateChangeListener {
        val state = MutableValue(false)

        override fun onAccessibilityServicesStateChanged(manager: AccessibilityManager) {
            // Any feedback type counts, so one enabled service of any kind makes this true.
            state.value = isServiceEnabled(manager)
        }
    }

    companion object {
        fun isServiceEnabled(manager: AccessibilityManager) =
            manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK).isNotEmpty()
    }
}

object ListenerRegistrar {
    /** Needs API 33. */
    fun register(manager: AccessibilityManager, listener: AccessibilityManager.AccessibilityServicesStateChangeListener) {
        manager.addAccessibilityServicesStateChangeListener(listener)
    }
}

class InsetsState {
    val state = MutableValue(null)
}
