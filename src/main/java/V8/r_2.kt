package V8

import app.messaging.Messenger
import io.sentry.internal.debugmeta.c_2
import tasks.BackgroundQueue

/**
 * A named channel of method calls over a messenger (Flutter's method channel), [b] its name and
 * [c] its codec; [b] sets the handler of the calls that arrive on it, on [taskQueue] if one is
 * given. [invokeMethod] calls the other side's handler and hands its answer to the result: no
 * answer (no handler) is a method not implemented.
 */
class r_2(@JvmField val messenger: Messenger, @JvmField val b: String, @JvmField val c: y_2, @JvmField val taskQueue: BackgroundQueue?) {
    fun b(handler: p_2?) = messenger.setHandlerOnQueue(b, handler?.let { c_2(this, it, 1) }, taskQueue)

    fun invokeMethod(method: String, arguments: Any?, callback: q_2?) =
        messenger.send(b, c.encodeMethodCall(o_2(method, arguments)), callback?.let { N8.g_2 { reply -> if (reply == null) it.c() else c.decodeEnvelope(reply, it) } })
}
