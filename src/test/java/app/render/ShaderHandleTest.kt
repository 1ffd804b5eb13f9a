/*
 * Checks one type that both compiles GL shaders and composes dead keys. A real compile must leave
 * a nonzero handle. A shadowed compile failure must throw with the log and source in its message.
 * A dead key followed by a letter must yield the accented letter.
 */
package app.render

import android.opengl.GLES20
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
class ShaderHandleTest {
    @Test
    fun compiledShaderKeepsItsHandle() {
        assertNotEquals(0, ShaderHandle(GLES20.GL_VERTEX_SHADER, "void main() {}").handle)
    }

    @Test
    @Config(shadows = [FailingCompiler::class])
    fun failedCompileThrowsWithLogAndSource() {
        val e = assertThrows(RuntimeException::class.java) { ShaderHandle(GLES20.GL_FRAGMENT_SHADER, "src") }
        // The shader type is printed as its integer constant, and under this shadow the info log
        // prints as 'null'.
        assertEquals("Could not compile shader 35632: 'null' source: src", e.message)
    }

    @Test
    fun deadKeysComposeWithTheNextKey() {
        val keys = ShaderHandle()
        assertEquals('`', keys.composeDeadKey(0x80000060.toInt()))
        assertEquals('à', keys.composeDeadKey('a'.code))
        keys.composeDeadKey(0x80000060.toInt())
        keys.composeDeadKey(0x800000B4.toInt())
        // Two dead keys in a row leave nothing pending, so the plain letter that follows comes
        // back unchanged.
        assertEquals(0, keys.handle)
        assertEquals('q', keys.composeDeadKey('q'.code))
    }
}

/**
 * Shadows glGetShaderiv with a body that writes nothing into params, so GL never fills in the
 * compile status ShaderHandle reads back, and the compile counts as failed.
 */
@Implements(GLES20::class)
class FailingCompiler {
    companion object {
        @JvmStatic @Implementation
        fun glGetShaderiv(shader: Int, pname: Int, params: IntArray, offset: Int) {}
    }
}
