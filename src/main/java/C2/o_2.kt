/*
 * Declares the calls a player makes on a media codec, through buffer indices, buffer info,
 * bundles, surfaces and a listener with its handler; the interface holds no state and fixes no
 * call order itself.
 */
package C2

import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Bundle
import android.os.Handler
import android.view.Surface
import java.nio.ByteBuffer

/** A media codec as the player drives it: buffers in and out, surfaces, parameters, release. */
interface o_2 {
    fun a(index: Int, size: Int, flags: Int, presentationTimeUs: Long)
    fun b(index: Int, cryptoHolder: q4.b_2, presentationTimeUs: Long, flags: Int)
    fun c(bundle: Bundle)
    fun d(bufferInfo: MediaCodec.BufferInfo): Int
    fun e(index: Int)
    fun f(scalingMode: Int)
    fun flush()
    fun k(): MediaFormat
    fun n()
    fun o(index: Int): ByteBuffer?
    fun p(surface: Surface)
    fun release()
    fun t(index: Int): ByteBuffer?
    fun v(index: Int, renderTimeNs: Long)
    fun x(): Int
    fun y(listener: P2.h_2, handler: Handler)
}
