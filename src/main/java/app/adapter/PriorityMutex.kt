package app.adapter

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Runs one mutation at a time: a new one cancels the one running and waits for it to end. */
class PriorityMutex {
    private val lock = Mutex()
    private var current: Job? = null

    companion object {
        @JvmStatic
        suspend fun mutate(mutex: PriorityMutex, block: suspend () -> Any?): Any? = coroutineScope {
            val job = coroutineContext[Job]!!
            val previous = synchronized(mutex) { mutex.current.also { mutex.current = job } }
            previous?.cancel()
            mutex.lock.withLock {
                try {
                    block()
                } finally {
                    synchronized(mutex) {
                        if (mutex.current === job) mutex.current = null
                    }
                }
            }
        }
    }
}
