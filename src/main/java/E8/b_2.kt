/*
 * Passes REST requests unchanged to the HTTP scheduler it was built with; subclasses may override
 * the request method.
 */
package E8

import io.ably.lib.http.HttpCore
import io.ably.lib.http.HttpScheduler
import io.ably.lib.types.Callback
import io.ably.lib.types.Param

/** Schedules REST requests on Ably's HTTP scheduler. */
open class b_2(@JvmField val scheduler: HttpScheduler?) {
    open fun d(
        path: String, method: String, headers: Array<Param>?, params: Array<Param>?, body: HttpCore.RequestBody?,
        handler: HttpCore.ResponseHandler<Any?>?, requireAblyAuth: Boolean, callback: Callback<Any?>?,
    ) {
        // A scheduler left null at construction makes this throw NullPointerException.
        scheduler!!.exec(path, method, headers, params, body, handler, requireAblyAuth, callback)
    }
}
