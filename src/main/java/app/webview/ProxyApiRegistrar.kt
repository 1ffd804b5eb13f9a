package app.webview

import android.net.http.SslError
import android.os.Message
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import app.core2.MessageChannel
import app.core2.StandardCodec
import app.messaging.Messenger
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/** What the pigeon proxy APIs share: the messenger, the instance manager and the codec over them. */
class ProxyApiRegistrar(@JvmField val messenger: Messenger) {
    @JvmField
    val instanceManager = InstanceRegistry()
    private val codec by lazy { ProxyApiCodec(this) }

    fun codec(): StandardCodec = codec
}

/**
 * The standard codec plus shared objects: an object the instance manager knows goes as tag 128 and
 * its identifier. A host-created object it does not know yet is registered first and announced on
 * its type's pigeon_newInstance channel; any other object is unsupported.
 */
class ProxyApiCodec(private val registrar: ProxyApiRegistrar) : StandardCodec() {
    override fun writeValue(out: ByteArrayOutputStream, value: Any?) {
        val manager = registrar.instanceManager
        val identifier = value?.let { manager.getIdentifierForStrongReference(it) ?: newInstance(it) }
        if (identifier == null) return super.writeValue(out, value)
        out.write(128)
        super.writeValue(out, identifier)
    }

    override fun readValueOfType(type: Int, buffer: ByteBuffer): Any? =
        if (type == 128) registrar.instanceManager.getInstance(readValue(buffer) as Long) else super.readValueOfType(type, buffer)

    private fun newInstance(value: Any): Long? {
        val type = hostCreatedTypes.firstOrNull { it.isInstance(value) } ?: return null
        val identifier = registrar.instanceManager.addHostCreatedInstance(value)
        MessageChannel(
            registrar.messenger,
            "dev.flutter.pigeon.webview_flutter_android.${type.simpleName}.pigeon_newInstance",
            this,
            null,
            5,
        ).send(listOf(identifier), null)
        return identifier
    }

    private companion object {
        val hostCreatedTypes = listOf(
            HttpAuthHandler::class.java, Message::class.java, SslErrorHandler::class.java, SslError::class.java,
            WebResourceRequest::class.java, WebResourceError::class.java, WebResourceResponse::class.java,
        )
    }
}
