package app.coroutines

import kotlin.coroutines.Continuation

/** A suspended call waiting for its result. */
typealias PendingContinuation = Continuation<Any?>
