/*
 * Routes many unrelated callback interfaces through one object: an integer kind picks a branch and
 * target holds the object that branch casts and acts on. onComplete, onOutcome, construct,
 * onMessage and handleMessage switch on kind, while matches, mapTimeUs, get, accept,
 * refreshIfEnabled, then and handleProtocolMessage ignore it and only cast target. Both fields are
 * set once by a constructor and nothing else is shared between calls, so a kind and target that do
 * not match fail with a ClassCastException at the first cast. handleProtocolMessage turns Ably
 * protocol messages into calls on the connection manager that drive its state changes.
 */
package app.push

import app.trim.ItemSink
import app.trim.SinkItem
import app.trim.TrimConfig

import app.transport.AuthHandler
import app.transport.ConnectionController
import app.transport.TransportHandle

import app.logging.AblyLog

import app.extractor.StreamInfo
import app.extractor.TimeToSampleMapper

import android.content.Intent
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.WebStorage

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.C_2
import com.google.firebase.messaging.E_2
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.google.gson.internal.reflect.ReflectionHelper

import app.state.ObservedValue

import app.webview.ChannelError
import app.webview.HostObject
import app.webview.PigeonCallback
import app.webview.SslErrorKind
import app.webview.StorageProxyApi
import app.webview.TaggedHostObject
import app.webview.WebProxyApi

import io.ably.lib.types.AblyException
import io.ably.lib.types.ErrorInfo
import io.ably.lib.types.ProtocolMessage
import io.ably.lib.types.ProtocolSerializer
import io.ably.lib.util.Log
import io.intercom.android.sdk.activities.IntercomSheetActivity
import io.sentry.android.core.u_2

import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.ScheduledFuture


import app.media.ListenerEvent
import app.media.TimeUtil
import app.media.ValueConsumer

import org.json.JSONException
import org.json.JSONObject

import app.core.ComponentFactory
import app.core2.MultiTypeDelegate
import app.outcome.FailureResult
import app.outcome.Platform

import app.activityresult.ActivityOutcome
import app.activityresult.ActivityOutcomeCallback
import app.channel.MessageHandler
import app.channel.ReplyHandler
import app.continuation.TaskContinuation
import app.engine.ConnectionPhase
import app.engine.KeyEventResponse
import app.errors.ChannelErrors
import app.playback.PlaybackEventListener
import app.provider.ComponentProvider
import app.registration.RegistrationTokens
import app.registration.TokenCallback
import app.registry.Component
import app.registry.ComponentRequest
import app.render.RenderController
import app.requests.StateRequest
import app.support.ErrorWrapping
import app.viewmatch.ViewPredicate

/**
 * Implements several callback interfaces at once: [kind] selects the behaviour and
 * [target] is the object each callback works on.
 */
class CallbackDispatcher :
        ValueConsumer, ListenerEvent, ComponentProvider, OnCompleteListener<Any?>, MessageHandler, TimeToSampleMapper,
        TaskContinuation, ObjectConstructor<Any?>, ActivityOutcomeCallback, ReplyHandler, ViewPredicate {
    /**
     * Branch selector. The values tested in this class are 6, 11, 15, 16, 18, 22 and 24 to 26, and
     * each switching method sends any other value to its default branch.
     */
    val kind: Int
    /**
     * The object each branch works on; its runtime type must match what the selected branch casts
     * it to.
     */
    val target: Any?

    /**
     * This constructor ignores config and always uses kind 1.
     */
    constructor(holder: ChannelHolder, config: TrimConfig) : this(holder, 1)
    /**
     * The other constructor delegates here, and both fields stay fixed for the object's lifetime.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 6 reports a registration token, 15 passes the target Intent to C_2.b, and 16 calls into
     * the target E_2. Any other kind cancels the target ScheduledFuture.
     */
    override fun onComplete(task: Task<Any?>) {
        val kind = this.kind

        if (kind == 6) {
            AblyLog.verbose(RegistrationTokens.TAG, "getRegistrationToken(): FirebaseMessaging#getToken() completed: task=$task")
            // The value of task.m() picks the callback. On success, task.i() is passed on as a
            // nullable String; on failure, task.h() is converted to ErrorInfo.
            val successful = task.m()
            val callback = this.target as TokenCallback
            if (successful) {
                callback.onSuccess(task.i() as String?)
            } else {
                callback.onError(ErrorInfo.fromThrowable(task.h()))
            }
        } else if (kind != 15) {
            if (kind != 16) {
                val future = this.target as ScheduledFuture<*>
                // Passing false lets an already running task finish; only work that has not
                // started is prevented.
                future.cancel(false)
            } else {
                val source = this.target as E_2
                source.b.c(null)
            }
        } else {
            val intent = this.target as Intent
            C_2.b(intent)
        }
    }

    /**
     * Returns true at the first class whose isInstance accepts the view, so subclasses match too,
     * and an empty array yields false. Example: with [TextView, Button], a Button matches at index
     * 0 because Button extends TextView.
     */
    override fun matches(view: View): Boolean {
        val matched: Boolean
        val classes = target as Array<Class<*>>
        var index = 0
        while (true) {
            if (index >= classes.size) {
                matched = false
                break
            } else if (classes[index].isInstance(view)) {
                matched = true
                break
            } else {
                ++index
            }
        }

        return matched
    }

    override fun mapTimeUs(timeUs: Long): Long {
        val info = this.target as StreamInfo
        // Converts microseconds to a sample index, multiplying before dividing so sub-second
        // precision is kept, then clamps to the valid range. Example: 1,500,000 us at sampleRate
        // 48,000 gives 72,000, which clamps to 49,999 when totalSamples is 50,000; a negative time
        // clamps to 0.
        return TimeUtil.constrain(timeUs * info.sampleRate / 1000000L, 0L, info.totalSamples - 1L)
    }

    /**
     * Ignores the request and returns the same target each time, so every lookup receives one
     * shared instance.
     */
    override fun get(request: ComponentRequest): Any? {
        return this.target as Component
    }

    /**
     * Kind 22 reads the ObservedValue's current value at call time, treats it as a one-argument
     * function and calls it with the result. Every other kind passes the target activity and the
     * result, cast to ActivityOutcome, to IntercomSheetActivity.i.
     */
    override fun onOutcome(result: Any?) {
        val kind = this.kind
        if (kind != 22) {
            IntercomSheetActivity.i(this.target as IntercomSheetActivity, result as ActivityOutcome)
        } else {
            val state = this.target as ObservedValue
            (state.value as Function1<Any?, *>).invoke(result)
        }
    }

    override fun accept(item: Any?) {
        // Forwards each item to the target sink; an item that is not a SinkItem fails the cast.
        val sink = this.target as ItemSink
        sink.consume(item as SinkItem)
    }

    /**
     * Kind 18 calls a no-argument constructor by reflection. Any other kind allocates the target
     * class with Gson's UnsafeAllocator, which runs no constructor, so fields keep their JVM
     * default values.
     */
    override fun construct(): Any? {
        return when (this.kind) {
            18 -> {
                val constructor = this.target as Constructor<*>
                try {
                    constructor.newInstance()
                } catch (e: ReflectiveOperationException) {
                    // If the constructor itself threw, the InvocationTargetException is unwrapped
                    // so the real cause is attached; other reflection errors are attached
                    // unchanged.
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", (e as? InvocationTargetException)?.cause ?: e)
                }
            }
            else -> {
                val type = this.target as Class<*>
                try {
                    UnsafeAllocator.INSTANCE.newInstance(type)
                } catch (e: Exception) {
                    throw RuntimeException("Unable to create instance of $type. Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e)
                }
            }
        }
    }

    /**
     * Re-renders only when a renderer is present and a config exists with enabled set; in every
     * other case it does nothing.
     */
    fun refreshIfEnabled() {
        val controller = this.target as RenderController
        if (controller.renderer != null) {
            val config = controller.config
            if (config != null && config.enabled) {
                controller.rerender()
            }
        }
    }

    /**
     * Every branch replies through result.send with either a one-element list holding the return
     * value or the list built by ErrorWrapping.wrapError. Kinds 24 and 25 register a new host
     * object under the identifier in args[0], 26 answers an SSL error query, and any other kind
     * registers WebStorage.
     */
    override fun onMessage(message: Any?, result: MultiTypeDelegate) {
        var list: List<*>
        when (this.kind) {
            24 -> {
                val api = this.target as WebProxyApi
                val args = message as List<*>
                val identifier = args[0] as Long
                try {
                    // Any throwable from registration is caught and sent back as a wrapped error
                    // reply instead of propagating.
                    api.registrar.instanceManager.addHostInstance(identifier, HostObject(api))
                    list = listOf(null)
                } catch (throwable: Throwable) {
                    list = ErrorWrapping.wrapError(throwable)
                }

                result.send(list)
            }
            25 -> {
                val api = this.target as WebProxyApi
                val args = message as List<*>
                val identifier = args[0] as Long
                val url = args[1] as String
                try {
                    // Same as kind 24, except the TaggedHostObject also keeps the String passed in
                    // args[1].
                    api.registrar.instanceManager.addHostInstance(identifier, TaggedHostObject(url, api))
                    list = listOf(null)
                } catch (throwable: Throwable) {
                    list = ErrorWrapping.wrapError(throwable)
                }

                result.send(list)
            }
            26 -> {
                val args = message as List<*>
                val error = args[0] as SslError
                val errorKind = args[1] as SslErrorKind

                list = try {
                    // Maps the Dart-side error kind to the SslError constant
                    val code = when (errorKind.ordinal) {
                        0 -> 4
                        1 -> 1
                        2 -> 2
                        3 -> 5
                        4 -> 0
                        5 -> 3
                        6 -> throw IllegalArgumentException("$errorKind doesn't represent a native value.")
                        else -> -1
                    }
                    // Example: an errorKind with ordinal 0 becomes code 4, and the reply holds
                    // whether the SslError has that code. Ordinal 6 throws and is sent back as a
                    // wrapped error; any higher ordinal queries -1.
                    listOf(error.hasError(code))
                } catch (throwable: Throwable) {
                    ErrorWrapping.wrapError(throwable)
                }
                result.send(list)
            }
            else -> {
                val api = this.target as StorageProxyApi
                val args = message as List<*>
                val identifier = args[0] as Long
                try {
                    // Registers the process-wide WebStorage singleton, so every identifier
                    // registered through this branch refers to the same storage object.
                    api.registrar.instanceManager.addHostInstance(identifier, WebStorage.getInstance())
                    list = listOf(null)
                } catch (throwable: Throwable) {
                    list = ErrorWrapping.wrapError(throwable)
                }

                result.send(list)
            }
        }
    }

    override fun invoke(listener: Any?) {
        // Only requires the holder and the listener to be present.
        this.target as ChannelHolder
        listener as PlaybackEventListener
    }

    /**
     * Turns the bundle read from task.j() into a token string; every failure is reported as an
     * IOException.
     */
    @Throws(IOException::class)
    override fun then(task: Task<*>): Any? {
        val bundle = task.j() as Bundle?

        if (bundle == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        } else {
            // Keys are tried in order: registration_id, then unregistered, then error. The first
            // non-null value of the first two is returned. An error of RST throws
            // INSTANCE_ID_RESET, and any other error string becomes the exception message.
            var token: String? = bundle.getString("registration_id")
            if (token == null) {
                token = bundle.getString("unregistered")
                if (token == null) {
                    val error = bundle.getString("error")
                    if ("RST" == error) {
                        throw IOException("INSTANCE_ID_RESET")
                    }

                    if (error != null) {
                        throw IOException(error)
                    }

                    // A bundle with none of the three keys is logged together with a fresh
                    // Throwable for its stack trace, then reported as SERVICE_NOT_AVAILABLE, the
                    // same as a missing bundle.
                    u_2.m("FirebaseMessaging", "Unexpected response: " + bundle, Throwable())
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
            }

            return token
        }
    }

    /**
     * Hands one Ably protocol message to the connection manager. Exceptions raised inside the
     * action switch are rethrown as AblyException.
     */
    @Throws(AblyException::class)
    fun handleProtocolMessage(message: ProtocolMessage) {
        val transport = this.target as TransportHandle
        val manager = transport.manager
        // Messages arriving on any transport other than the manager's active one are ignored, so
        // they cannot change connection state.
        if (manager.activeTransport !== transport) {
            return
        }

        // The message is serialized to JSON only when verbose logging is enabled, which keeps that
        // cost off the normal path.
        if (AblyLog.level <= Log.VERBOSE) {
            val msgString = String(ProtocolSerializer.writeJSON(message))
            AblyLog.verbose("I8.o", "onMessage() (transport = " + transport + "): " + message.action + ": " + msgString)
        }

        try {
            when (message.action) {
                ProtocolMessage.Action.heartbeat -> {
                    val waiters = manager.heartbeatWaiters
                    // Clears all pending heartbeat waiters and wakes every thread waiting on the
                    // collection; notifyAll requires holding that collection's monitor.
                    synchronized(waiters) {
                        manager.heartbeatWaiters.clear()
                        (manager.heartbeatWaiters as java.lang.Object).notifyAll()
                    }
                }
                ProtocolMessage.Action.error -> {
                    val error = message.error
                    if (error == null) {
                        AblyLog.error("I8.o", "onMessage(): ERROR message received (no error detail)")
                    } else {
                        AblyLog.error(
                            "I8.o",
                            "onMessage(): ERROR message received; message = " + error.message + "; code = " + error.code
                        )
                    }

                    // An error that names a channel goes to channel handling; one without a
                    // channel is treated as a connection-level error.
                    if (message.channel != null) {
                        manager.onChannelMessage(message)
                    } else {
                        manager.onConnectionError(message)
                    }
                }
                ProtocolMessage.Action.connected -> {
                    // A connected message that arrives while the connection is closing does not
                    // reopen it. Instead it requests the closed state, unless isCloseHandled
                    // reports that the close was already handled.
                    if (manager.currentState.state == ConnectionPhase.closing) {
                        if (!manager.isCloseHandled()) {
                            manager.requestState(null, StateRequest(ConnectionPhase.closed, null, null, 21))
                        }
                    } else {
                        manager.onConnected(message)
                    }
                }
                ProtocolMessage.Action.disconnect, ProtocolMessage.Action.disconnected -> {
                    // Holding the manager lock keeps the auth notification and the state request
                    // from interleaving with other code locked on the manager. A token error
                    // reaches the auth listener before the disconnected state is requested, and
                    // the error, possibly null, is carried into that state.
                    synchronized(manager) {
                        val error = message.error
                        if (error != null && ConnectionController.isTokenError(error)) {
                            manager.ably.authListener.onAuthError(error)
                        }

                        manager.requestState(null, StateRequest(ConnectionPhase.disconnected, error, null, 21))
                    }
                }
                ProtocolMessage.Action.closed -> {
                    synchronized(manager) {
                        if (message.error != null) {
                            manager.onConnectionError(message)
                        } else {
                            // A clean close clears the connection key before moving to closed; a
                            // close carrying an error goes through the connection error path
                            // instead.
                            manager.connection.key = null
                            manager.requestState(null, StateRequest(ConnectionPhase.closed, null, null, 21))
                        }
                    }
                }
                ProtocolMessage.Action.ack -> {
                    manager.onAck(message)
                }
                ProtocolMessage.Action.nack -> {
                    manager.onNack(message)
                }
                ProtocolMessage.Action.auth -> {
                    manager.runAuth(AuthHandler(manager))
                }
                else -> {
                    // Every action not listed above goes to channel handling.
                    manager.onChannelMessage(message)
                }
            }
        }  catch (e: Exception) {
            throw AblyException.fromThrowable(e)
        }
    }

    /**
     * For kind 11, handled defaults to false and stays false for a null message or for a JSON
     * object without a readable boolean "handled". The answer goes to the KeyEventResponse held by
     * the nested dispatcher in target.
     */
    override fun handleMessage(message: Any?) {
        var handled = false

        if (this.kind == 11) {
            if (message != null) {
                try {
                    handled = (message as JSONObject).getBoolean("handled")
                } catch (jsonException: JSONException) {
                    u_2.d("KeyEventChannel", "Unable to unpack JSON message: $jsonException")
                }

            }
            ((this.target as CallbackDispatcher).target as KeyEventResponse).onHandled(handled)
        } else {
            // Other kinds treat the message as a pigeon reply. A list longer than one element
            // carries the code, message and details of an error. A shorter list, including an
            // empty one, means success with Unit. Anything that is not a list means the channel
            // could not be reached.
            val isList = message is List<*>
            val callback = this.target as PigeonCallback
            if (isList) {
                val list = message as List<*>
                if (list.size > 1) {
                    val failure: FailureResult = ComponentFactory.wrapFailure(
                        ChannelError(
                            list[0] as String,
                            list[1] as String,
                            list[2] as String?
                        )
                    )
                    callback.invoke(Platform(failure))
                } else {
                    callback.invoke(Platform(Unit))
                }
            } else {
                val failure: FailureResult = ChannelErrors.connectionError(
                    "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference",
                    "channelName", "channel-error",
                    "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference'.",
                    ""
                )
                callback.invoke(Platform(failure))
            }
        }
    }

}
