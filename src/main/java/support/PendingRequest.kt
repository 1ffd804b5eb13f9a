package support

import coroutine.CancellableWaiter

/** A request suspended until it is resumed or cancelled. */
class PendingRequest(@JvmField val continuation: CancellableWaiter)
