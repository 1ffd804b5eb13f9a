/*
 * Declares the GL setup and teardown calls a video pipeline makes through one object; each call
 * but s carries @Throws(i_2::class), so Java callers must handle i_2.
 */
package l2

import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.view.Surface
import o2.i_2

/** Creates and destroys the GL objects a video pipeline draws with. */
interface r_2 {
    @Throws(i_2::class)
    fun q(display: EGLDisplay, version: Int, attributes: IntArray): EGLContext

    @Throws(i_2::class)
    fun B(display: EGLDisplay)

    fun s(texId: Int, width: Int, height: Int): s

    @Throws(i_2::class)
    fun u(context: EGLContext, display: EGLDisplay): EGLSurface

    @Throws(i_2::class)
    fun w(display: EGLDisplay, surface: Surface, colorTransfer: Int, skipColorSpace: Boolean): EGLSurface
}
