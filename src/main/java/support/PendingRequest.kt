/*
 * Wraps a cancellable waiter so that a pending request can carry it.
 */
package support

import coroutine.CancellableWaiter

class PendingRequest(@JvmField val continuation: CancellableWaiter)
