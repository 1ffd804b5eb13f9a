package A2

import io.sentry.internal.debugmeta.c_2

/** A merged runnable; kind 14 hands [update] to the listener of the owner's update poster. */
class b_2(@JvmField val owner: Any, @JvmField val update: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        ((owner as c_2).i as t2.w_2).a(update as l2.p0_2)
    }
}
