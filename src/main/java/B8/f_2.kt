package B8

import io.sentry.internal.debugmeta.c_2

/**
 * The answer to one method call, sent through [reply] in the codec of the owner's channel (the
 * owner is the channel's call handler); kind 2 is this role.
 */
class f_2(@JvmField val owner: Any, @JvmField val reply: N8.g_2, @JvmField val kind: Int) : V8.q_2 {
    private val codec get() = ((owner as c_2).i as V8.r_2).c

    override fun b(result: Any?) = reply.a(codec.encodeSuccessEnvelope(result))

    override fun a(details: Any?, code: String?, message: String?) = reply.a(codec.encodeErrorEnvelope(code, message, details))

    override fun c() = reply.a(null)
}
