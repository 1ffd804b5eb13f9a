/*
 * Checks that StrictModePolicy.DEFAULT has no flags and that a policy returns the
 * allowed-violations map it was built with. It also checks that a FragmentReuseException subclass
 * exposes its fragment and message.
 */
package app.strictmode

import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class StrictModePolicyTest {
    @Test
    fun defaultHasNoFlags() {
        assertEquals(emptySet<Any>(), StrictModePolicy.DEFAULT.flags)
    }

    @Test
    fun keepsItsAllowedViolations() {
        val allowed = mapOf("app.F" to setOf<Class<*>>(FragmentReuseException::class.java))
        assertEquals(allowed, StrictModePolicy(emptySet(), allowed).allowedViolations)
    }
}

class FragmentReuseExceptionTest {
    @Test
    fun subclassCarriesFragmentAndMessage() {
        val fragment = Fragment()
        // The exception type can be subclassed by an anonymous object, which is how the test
        // builds one.
        val e: RuntimeException = object : FragmentReuseException(fragment, "reused") {}
        assertSame(fragment, (e as FragmentReuseException).fragment)
        assertEquals("reused", e.message)
    }
}
