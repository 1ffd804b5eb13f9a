package tasks

import app.adapter.WrapperAdapter
import io.ably.lib.types.Callback

/** Work posted to an executor; [kind] picks it. Kind 7 completes a subscription on [owner]. */
class TaskRunnable(
    @JvmField val kind: Int,
    @JvmField val owner: WrapperAdapter,
    @JvmField val callback: Callback<*>?,
    @JvmField val flag: Boolean
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        if (kind == 7) {
            (callback as Callback<Any?>?)?.onSuccess(null)
        }
    }
}
