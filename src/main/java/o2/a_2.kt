package o2

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.util.Log
import glcheck.GlCheck

/** EGL and GL helpers, and the checks and warnings around them. */
object a_2 {
    /** Config attributes: RGBA 8888 for OpenGL ES 2. */
    @JvmField
    val b = intArrayOf(
        EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8,
        EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_NONE,
    )

    /** Config attributes: RGBA 1010102, for BT.2020 output. */
    @JvmField
    val c = intArrayOf(
        EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_RED_SIZE, 10, EGL14.EGL_GREEN_SIZE, 10,
        EGL14.EGL_BLUE_SIZE, 10, EGL14.EGL_ALPHA_SIZE, 2, EGL14.EGL_NONE,
    )

    /** Surface attributes: the BT.2020 PQ colour space. */
    @JvmField
    val d = intArrayOf(0x309D, 0x3340, EGL14.EGL_NONE)

    /** Surface attributes: the BT.2020 HLG colour space. */
    @JvmField
    val e = intArrayOf(0x309D, 0x3540, EGL14.EGL_NONE)

    /** Surface attributes: the default colour space. */
    @JvmField
    val f = intArrayOf(EGL14.EGL_NONE)

    @JvmStatic
    fun l(expression: Boolean) = check(expression)

    /** Logs a warning, with its cause when there is one. */
    @JvmStatic
    @JvmOverloads
    fun B(tag: String, message: String, t: Throwable? = null) {
        Log.w(tag, message, t)
    }

    @JvmStatic
    fun H(display: EGLDisplay, attributes: IntArray): EGLConfig {
        val configs = arrayOfNulls<EGLConfig>(1)
        val count = IntArray(1)
        if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            throw i_2("eglChooseConfig failed.")
        }
        return configs[0]!!
    }

    @JvmStatic
    fun s(share: EGLContext?, display: EGLDisplay, version: Int, attributes: IntArray): EGLContext {
        val context = EGL14.eglCreateContext(
            display, H(display, attributes), share, intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, version, EGL14.EGL_NONE), 0,
        )
        f("Error creating a new EGL context")
        return context ?: throw i_2("eglCreateContext failed.")
    }

    @JvmStatic
    fun z(context: EGLContext, display: EGLDisplay) {
        EGL14.eglDestroyContext(display, context)
        f("Error destroying context")
    }

    /** A 1x1 pbuffer surface made current with [context], for a context that draws nowhere yet. */
    @JvmStatic
    fun t(context: EGLContext, display: EGLDisplay): EGLSurface {
        val surface = EGL14.eglCreatePbufferSurface(
            display, H(display, b), intArrayOf(EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE), 0,
        )
        f("Error creating a placeholder surface")
        EGL14.eglMakeCurrent(display, surface, surface, context)
        f("Error making the placeholder surface current")
        return surface
    }

    /** Throws with [message] when the last EGL call failed. */
    @JvmStatic
    fun f(message: String) {
        val error = EGL14.eglGetError()
        if (error != EGL14.EGL_SUCCESS) throw i_2("$message, error code: 0x${Integer.toHexString(error)}")
    }

    /** Throws when GL reports an error (unchecked for Java callers). */
    @JvmStatic
    fun g() = GlCheck.checkError("GL")

    @JvmStatic
    fun M(extension: String): Boolean =
        EGL14.eglQueryString(EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY), EGL14.EGL_EXTENSIONS)?.contains(extension) == true
}
