/*
 * Names the GLES20 constants for float data, triangle-strip drawing and shader compile status.
 */
package glconst

import android.opengl.GLES20

object GlConst {
    const val FLOAT = GLES20.GL_FLOAT
    const val DRAW_MODE = GLES20.GL_TRIANGLE_STRIP
    const val COMPILE_STATUS = GLES20.GL_COMPILE_STATUS
}
