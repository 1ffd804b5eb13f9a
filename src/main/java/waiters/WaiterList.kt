/*
 * Holds a list of await handles with a lock object kept beside it.
 */
package waiters

import coroutines.AwaitHandle

class WaiterList {
    val lock = Any()
    val waiters = ArrayList<AwaitHandle>()
}
