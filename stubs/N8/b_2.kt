// Stand-in for the Flutter engine's Dart messenger (a host): a message sent on a channel goes to
// the handler registered for that channel in the same process, and its answer comes back to the
// sender's reply. A channel with no handler answers null, as the engine does.
package N8

import app.messaging.Messenger
import java.nio.ByteBuffer

class b_2 : Messenger {
    val handlers = HashMap<String, V8.d_2>()

    override fun send(channel: String, message: ByteBuffer?, reply: g_2?) {
        val handler = handlers[channel]
        if (handler == null) reply?.a(null) else handler.j(message, reply ?: g_2 {})
    }

    override fun setMessageHandler(channel: String, handler: V8.d_2?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }
}
