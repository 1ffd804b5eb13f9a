package V8

import app.messaging.Messenger
import io.sentry.internal.debugmeta.c_2

/**
 * A named channel of method calls over a messenger (Flutter's method channel), [b] its name and
 * [c] its codec; [b] sets the handler of the calls that arrive on it.
 */
class r_2(@JvmField val messenger: Messenger, @JvmField val b: String, @JvmField val c: y_2, @JvmField val taskQueue: Any?) {
    fun b(handler: p_2?) = messenger.setMessageHandler(b, handler?.let { c_2(this, it, 1) })
}
