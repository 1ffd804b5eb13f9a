package support

import android.view.View

/** Replay support bound to one root view; the controller builds it lazily. */
class ReplaySupport private constructor(@JvmField val rootView: View) {
    companion object {
        @JvmStatic
        fun create(rootView: View?): ReplaySupport? = rootView?.let(::ReplaySupport)
    }
}
