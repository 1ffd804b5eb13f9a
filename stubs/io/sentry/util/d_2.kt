// Stand-in for Sentry's shrunk lock type: a reentrant lock.
package io.sentry.util

import java.util.concurrent.locks.ReentrantLock

class d_2 : ReentrantLock()
