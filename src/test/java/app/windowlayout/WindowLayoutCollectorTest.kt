/*
 * Checks the window-layout types. WindowLayoutTracker must register the activity with the backend
 * while its flow is collected and unregister it once collection ends. WindowLayoutInfo and
 * WindowMetrics must compare, hash and print by their contents.
 */
package app.windowlayout

import android.app.Activity
import android.view.WindowInsets
import androidx.window.layout.ExtensionWindowBackend
import app.windowcore.WindowBounds
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WindowLayoutCollectorTest {
    @Test
    fun forwardsLayoutsAndUnregistersOnClose() = runBlocking {
        val backend = ExtensionWindowBackend()
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        var registered: Activity? = null
        // first{} ends collection after the first value, so registration is seen inside the
        // predicate and removal after first returns.
        val info = WindowLayoutTracker(backend).windowLayoutInfo(activity).first {
            registered = backend.listeners.values.single()
            true
        }
        // With no display features, the first value wraps an empty list.
        assertEquals(WindowLayoutInfo(emptyList<Any>()), info)
        assertEquals(activity, registered)
        assertTrue(backend.listeners.isEmpty())
    }
}

class WindowLayoutInfoTest {
    @Test
    fun equalityHashAndText() {
        val info = WindowLayoutInfo(listOf("f1", "f2"))
        assertEquals(info, WindowLayoutInfo(listOf("f1", "f2")))
        // The hash is the feature list's own hash.
        assertEquals(listOf("f1", "f2").hashCode(), info.hashCode())
        assertNotEquals(info, object : Any() {})
        assertEquals("WindowLayoutInfo{ DisplayFeatures[f1, f2] }", info.toString())
    }
}

@RunWith(RobolectricTestRunner::class)
class WindowMetricsTest {
    @Test
    fun equalityHashAndText() {
        val bounds = WindowBounds(0, 0, 10, 20)
        val insets = O1.l0_2(WindowInsets.CONSUMED)
        val metrics = WindowMetrics(bounds, insets)
        assertEquals(metrics, WindowMetrics(WindowBounds(0, 0, 10, 20), O1.l0_2(WindowInsets.CONSUMED)))
        // Insets built from an empty Rect differ from CONSUMED insets, so the metrics differ.
        assertNotEquals(metrics, WindowMetrics(bounds, O1.l0_2(WindowInsets(android.graphics.Rect()))))
        assertNotEquals(metrics, null)
        // The hash combines its parts as bounds * 31 + insets.
        assertEquals(bounds.hashCode() * 31 + insets.hashCode(), metrics.hashCode())
        assertEquals("WindowMetrics( bounds=$bounds, windowInsetsCompat=$insets)", metrics.toString())
    }
}
