package app.render

import android.opengl.GLES20
import android.view.KeyCharacterMap
import glcheck.GlCheck
import glconst.GlConst

/**
 * handle holds a GL shader handle. composeDeadKey also uses it as the pending dead-key state, with
 * 0 meaning none.
 */
public class ShaderHandle {

	@JvmField
	var handle: Int = 0

	constructor()

	/**
	 * handle is only assigned after a successful compile. On failure the shader is deleted and the
	 * exception carries both the info log and the source.
	 */
	constructor(type: Int, source: String) {
		val handle = GLES20.glCreateShader(type)
		GlCheck.checkError("glCreateShader type=$type")
		GLES20.glShaderSource(handle, source)
		GLES20.glCompileShader(handle)
		val compileStatus = IntArray(1)
		GLES20.glGetShaderiv(handle, GlConst.COMPILE_STATUS, compileStatus, 0)
		if (compileStatus[0] == GLES20.GL_FALSE) {
			val error = "Could not compile shader $type: '" + GLES20.glGetShaderInfoLog(handle) + "' source: " + source
			GLES20.glDeleteShader(handle)
			throw RuntimeException(error)
		}
		this.handle = handle
	}

	/**
	 * Every type leaves handle at 0, including 2.
	 */
	constructor(type: Int) {
		when (type) {
			2 -> {
				this.handle = 0
			}
		}
	}

	/**
	 * flag is not used, and value is stored as is.
	 */
	constructor(value: Int, flag: Boolean) {
		this.handle = value
	}

	/**
	 * Returns the character for the specified code, composed with the pending dead key if there is one.
	 * @param ch Character code; with the high bit set it is a dead key, which is stored instead of composed.
	 * @return The composed character, or `ch` itself when nothing composes. After a non-dead key the pending dead key is cleared to `0`.
	 */
	public fun composeDeadKey(ch: Int): Char? {
		var combined = ch.toChar()
		// The high bit marks a dead key, and masking removes it. For example, 0x80000041 becomes
		// 0x41.
		if ((ch and KeyCharacterMap.COMBINING_ACCENT) != 0) {
			val ch = ch and KeyCharacterMap.COMBINING_ACCENT_MASK
			if (handle != 0) {
				// Two dead keys in a row are combined. A result of 0 clears the pending state.
				handle = KeyCharacterMap.getDeadChar(handle, ch)
			} else {
				// Entering a dead key without a prior dead key.
				handle = ch
			}
		} else {
			if (handle != 0) {
				// Entering a non-dead key with a prior dead key.
				val c = KeyCharacterMap.getDeadChar(handle, ch)
				// getDeadChar returns 0 when nothing composes, so ch is returned unchanged.
				if (c > 0) {
					combined = c.toChar()
				}
				handle = 0
			}
		}
		return combined
	}
}
