package A2

import android.media.LoudnessCodecController
import android.media.MediaCodec

/**
 * A merged holder of [e] and [i]. As the loudness helper, [e] is the platform's
 * LoudnessCodecController (or null) and [i] the set of codecs it serves; as the keyboard manager,
 * [i] holds the key responders.
 */
class r_2(@JvmField var e: Any?, @JvmField var i: Any?) {
    /** Stops serving [codec]: it leaves the set and the platform controller. */
    fun V(codec: MediaCodec) {
        if ((i as HashSet<*>).remove(codec)) (e as LoudnessCodecController?)?.removeMediaCodec(codec)
    }
}
