package app.transport

import app.requests.StateRequest
import io.ably.lib.realtime.CompletionListener
import io.ably.lib.realtime.ConnectionState
import io.ably.lib.types.ErrorInfo
import io.ably.lib.types.ProtocolMessage
import java.util.TreeMap

/**
 * A realtime connection's manager: what its active transport receives moves the connection state,
 * settles pending publishes and reaches the client's channels.
 */
class ConnectionController(@JvmField val ably: Client) {
    /**
     * The realtime client: [authListener] hears of auth errors, [channels] take channel messages and
     * [renewAuth] gets fresh credentials when the server asks.
     */
    class Client(@JvmField val authListener: AuthListener, @JvmField val channels: (ProtocolMessage) -> Unit, @JvmField val renewAuth: Runnable)

    fun interface AuthListener {
        fun onAuthError(error: ErrorInfo)
    }

    class Connection {
        @JvmField
        var id: String? = null

        @JvmField
        var key: String? = null
    }

    @JvmField
    @Volatile
    var activeTransport: TransportHandle? = null

    @JvmField
    val heartbeatWaiters = HashSet<Any>()

    @JvmField
    @Volatile
    var currentState = StateRequest(ConnectionState.initialized, null, null, 0)

    @JvmField
    val connection = Connection()

    /** Publishes waiting for the server's ACK or NACK, by message serial. */
    @JvmField
    val pending = TreeMap<Long, CompletionListener>()

    private var closeHandled = false

    fun isCloseHandled(): Boolean = closeHandled

    @Synchronized
    fun requestState(transport: TransportHandle?, request: StateRequest) {
        if (request.state == ConnectionState.closed) closeHandled = true
        currentState = request
    }

    fun onChannelMessage(message: ProtocolMessage) = ably.channels(message)

    fun onConnectionError(message: ProtocolMessage) = requestState(null, StateRequest(ConnectionState.failed, message.error, null, 0))

    @Synchronized
    fun onConnected(message: ProtocolMessage) {
        connection.id = message.connectionId
        connection.key = message.connectionDetails?.connectionKey
        closeHandled = false
        requestState(null, StateRequest(ConnectionState.connected, message.error, null, 0))
    }

    fun onAck(message: ProtocolMessage) = settle(message, null)

    fun onNack(message: ProtocolMessage) = settle(message, message.error ?: ErrorInfo("Unknown error", 500, 50000))

    /** Completes the [ProtocolMessage.count] publishes from [ProtocolMessage.msgSerial] on. */
    private fun settle(message: ProtocolMessage, error: ErrorInfo?) {
        val first = message.msgSerial ?: return
        val done = synchronized(pending) { (first until first + message.count).mapNotNull { pending.remove(it) } }
        for (listener in done) if (error == null) listener.onSuccess() else listener.onError(error)
    }

    fun runAuth(handler: AuthHandler) = handler.run()

    companion object {
        /** Token errors are the 4014x codes. */
        @JvmStatic
        fun isTokenError(error: ErrorInfo): Boolean = error.code in 40140..40149
    }
}
