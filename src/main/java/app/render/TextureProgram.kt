package app.render

import android.graphics.RectF
import android.opengl.GLES20
import android.opengl.Matrix
import common.Utils
import glcheck.GlCheck
import java.nio.FloatBuffer
import shape.Shape

/** A texture on a texture unit, bound while a program samples it. */
class GlTexture(@JvmField val unit: Int = GLES20.GL_TEXTURE0, @JvmField val target: Int = GLES20.GL_TEXTURE_2D) {
    @JvmField
    val id = IntArray(1).also { GLES20.glGenTextures(1, it, 0) }[0]

    fun bind() {
        GLES20.glActiveTexture(unit)
        GLES20.glBindTexture(target, id)
        GlCheck.checkError("bind")
    }

    fun unbind() {
        GLES20.glBindTexture(target, 0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GlCheck.checkError("unbind")
    }
}

class GlUniform(program: Int, name: String) {
    @JvmField
    val location = GLES20.glGetUniformLocation(program, name)
}

class GlAttribute(program: Int, name: String) {
    @JvmField
    val attributeIndex = GLES20.glGetAttribLocation(program, name)
}

/**
 * The handles of a linked [program] that draws shapes with [texture]. A null coordinates or
 * transform name means the shaders have no such variable.
 */
class TextureProgram(
    @JvmField val program: Int,
    @JvmField val texture: GlTexture? = null,
    textureCoordsName: String? = "aTextureCoord",
    textureTransformName: String? = "uTexMatrix",
) {
    @JvmField val mvpMatrixHandle = GlUniform(program, "uMVPMatrix")
    @JvmField val textureTransformHandle = textureTransformName?.let { GlUniform(program, it) }
    @JvmField val positionHandle = GlAttribute(program, "aPosition")
    @JvmField val textureCoordsHandle = textureCoordsName?.let { GlAttribute(program, it) }
    @JvmField val textureTransform = FloatArray(16).also { Matrix.setIdentityM(it, 0) }

    /** The shape the texture coordinates were last built for, and the bounds they span. */
    @JvmField var lastShape: Shape? = null
    @JvmField var lastShapeVersion = 0
    @JvmField val textureBounds = RectF()
    @JvmField var textureCoordsBuffer: FloatBuffer = Utils.newFloatBuffer(8)
}
