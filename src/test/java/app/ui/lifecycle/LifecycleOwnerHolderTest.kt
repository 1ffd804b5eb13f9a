/*
 * Checks that, read with no composition providing one, the holder's lifecycleOwner is a Y0_2 whose
 * defaultFactory throws IllegalStateException reading "No lifecycle owner provided".
 */
package app.ui.lifecycle

import e0.Y0_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class LifecycleOwnerHolderTest {
    @Test
    fun withoutComposeFallsBackToALocalThatFails() {
        val local = LifecycleOwnerHolder.lifecycleOwner as Y0_2
        val e = assertThrows(IllegalStateException::class.java) { local.defaultFactory() }
        assertEquals("No lifecycle owner provided", e.message)
    }
}
