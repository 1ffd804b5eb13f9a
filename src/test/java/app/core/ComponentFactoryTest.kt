/*
 * Exercises ComponentFactory's helpers. It builds component specs whose version is either fixed or
 * read from a Context dependency. It also wraps and rethrows failures, and merges named NodeGroups
 * from a map.
 */
package app.core

import android.content.Context
import components.QualifiedType
import graphics.NodeGroup
import java.io.IOException
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ComponentFactoryTest {
    private val cf = ComponentFactory

    @Test
    fun versionComesFromContext() {
        val spec = cf.createComponentWithDependency("lib") { it.packageName }
        // The factory gets a provider that yields the application, so the version is its package
        // name.
        val v = spec.factory.create { RuntimeEnvironment.getApplication() } as VersionInfo
        assertEquals(listOf("lib", "app.components", QualifiedType.of(Context::class.java)), listOf(v.name, v.version, spec.dependencies.single().type))
    }

    @Test
    fun versionIsConstant() {
        val spec = cf.createComponent("lib", "1.0")
        val v = spec.factory.create { null }
        // Creating twice from the constant spec gives equal results.
        assertEquals(listOf("1.0", v), listOf((v as VersionInfo).version, spec.factory.create { null }))
    }

    @Test
    fun wrappedFailureIsRethrown() {
        val e = IOException()
        assertSame(e, assertThrows(IOException::class.java) { cf.throwIfFailure(cf.wrapFailure(e)) })
        // A value that is not a wrapped failure passes through without throwing.
        cf.throwIfFailure("x")
    }

    @Test
    fun mergesMappedGroups() {
        val a = NodeGroup()
        val map = mutableMapOf("a" to a)
        val g = NodeGroup()
        // With no target, a single name returns the mapped group itself. Two names build a new
        // group whose children follow the names, with null for the unmapped "x".
        assertSame(a, cf.mergeAll(null, arrayOf("a"), map))
        assertEquals(listOf(a, null), cf.mergeAll(null, arrayOf("a", "x"), map)!!.children)
        // Given a target, each name's group is appended to it, duplicates included, and the target
        // is returned.
        assertSame(g, cf.mergeAll(g, arrayOf("a", "a"), map))
        assertEquals(listOf(a, a), g.children)
    }
}
