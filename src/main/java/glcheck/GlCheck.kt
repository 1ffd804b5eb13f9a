package glcheck

import android.opengl.GLES20

/** Turns an error a GL call left behind into an exception. */
object GlCheck {
    fun checkError(op: String) {
        val error = GLES20.glGetError()
        if (error != GLES20.GL_NO_ERROR) {
            throw RuntimeException("$op: glError 0x${Integer.toHexString(error)}")
        }
    }
}
