// Stand-in for Sentry Android's shrunk holder of shared static state: [a], the lock that guards it.
package io.sentry.android.core

import io.sentry.util.d_2

object C_2 {
    @JvmField
    val a = d_2()
}
