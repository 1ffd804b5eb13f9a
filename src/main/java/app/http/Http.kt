package app.http

import java.util.concurrent.CompletableFuture

/** A request in flight. */
interface HttpCall

/** Hears how an [HttpCall] ended. */
interface HttpCallback {
    fun onResponse(call: HttpCall, response: HttpResponse)

    fun onFailure(call: HttpCall, t: Throwable)
}

/** A response: the [raw] status and the converted [body]. */
class HttpResponse(val raw: Raw, val body: Any?) {
    class Raw(val code: Int) {
        fun isSuccessful() = code in 200..299
    }
}

/** A future that an [HttpCallback] completes. */
class ResponseFuture : CompletableFuture<HttpResponse>()
