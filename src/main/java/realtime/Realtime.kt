package realtime

import io.ably.lib.http.HttpCore
import io.ably.lib.types.BasePaginatedResult
import io.ably.lib.types.Callback
import java.util.concurrent.Executor

/** Parses an HTTP response body into items, as Ably's HTTP layer asks. */
typealias BodyParser = HttpCore.BodyHandler<Any?>

interface ChannelAction {
    fun subscribe(context: ChannelContext, callback: Callback<*>?)
}

/** Where a channel's work runs. */
class ChannelContext(@JvmField val executor: Executor)

/** A page of results as the app's callback receives it. */
class PagedResultWrapper(@JvmField val page: BasePaginatedResult<*>)
