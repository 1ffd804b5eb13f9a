package C2

import android.media.MediaCodec

/** A merged codec listener; kind 1 tells [listener] that the owner adapter rendered a frame. */
class b_2(@JvmField val owner: Any, @JvmField val listener: P2.h_2, @JvmField val kind: Int) : MediaCodec.OnFrameRenderedListener {
    override fun onFrameRendered(codec: MediaCodec, presentationTimeUs: Long, nanoTime: Long) {
        listener.a(owner, presentationTimeUs, nanoTime)
    }
}
