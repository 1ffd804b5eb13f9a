package E8

import io.ably.lib.types.Callback

/** A request to run on the HTTP scheduler, reporting to [callback]. */
fun interface h_2 {
    fun g(http: b_2, callback: Callback<*>)
}
