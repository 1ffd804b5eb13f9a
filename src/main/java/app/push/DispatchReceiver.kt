/*
 * Receives Android broadcasts for several unrelated features, choosing a branch by the kind fixed
 * at construction, with target holding the object that branch acts on. The push branches turn Ably
 * push intents into Dart method calls and complete pending results. Other branches report network
 * connectivity, audio capability, charging, battery and storage changes, close a web view
 * activity, or forward to another receiver. Only the FirebaseMessagingReceiver constructor
 * registers the receiver itself; the other constructors leave registration to the caller.
 */
package app.push

import app.audiocaps.AudioCapabilitiesInfo
import app.audiosink.CapabilitiesReceiver

import app.broadcast.LocalBroadcasts

import app.callbacks.ReceiverCallback

import app.channel.DartChannel

import app.common.NetworkStateListener

import app.connectivity.AndroidNetworkMonitor

import app.constraints.BatteryLevelTracker
import app.constraints.BroadcastConstraintTracker
import app.constraints.ChargingStateTracker
import app.constraints.StorageLevelTracker

import app.logging.AblyLog

import app.media.ExecutorHolder

import app.worklog.WorkLogger

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo

import com.google.firebase.messaging.s

import io.ably.flutter.plugin.push.FirebaseMessagingReceiver
import io.ably.lib.types.ErrorInfo
import io.flutter.plugins.urllauncher.WebViewActivity
import io.sentry.p_2

/**
 * Broadcast receiver shared by several features: [kind] selects the handler that runs in
 * [onReceive], and [target] is the object that handler works on.
 */
class DispatchReceiver :
    BroadcastReceiver {
    /**
     * Fixed at construction; any value other than 0 to 8 falls through to the constraint tracker
     * branch.
     */
    val kind: Int
    /**
     * Null when built from kind alone. Every branch except kind 1 casts it without a null check,
     * so it must be set before a broadcast arrives; kind 1 skips its work when it is null.
     */
    var target: Any? = null

    constructor(kind: Int) : super() {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Registers on the given context's local broadcasts, listening only for the background message
     * complete action.
     */
    constructor(receiver: FirebaseMessagingReceiver, context: Context) {
        this.kind = 0
        this.target = receiver
        val filter = IntentFilter()
        filter.addAction("io.ably.ably_flutter.PUSH_ON_BACKGROUND_MESSAGE_COMPLETE")
        LocalBroadcasts.of(context).register(this, filter)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        when (this.kind) {
            0 -> {
                val receiver = target as FirebaseMessagingReceiver
                // Any receiver held in receiver.b is unregistered and cleared before the action is
                // checked, so this happens on every delivery, including unknown actions.
                if (receiver.b != null) {
                    LocalBroadcasts.of(context).unregister(receiver.b)
                    receiver.b = null
                }

                val action = intent!!.action!!
                if (action == "io.ably.ably_flutter.PUSH_ON_BACKGROUND_MESSAGE_COMPLETE") {
                    // The pending result held in receiver.a is finished and then cleared, so a
                    // repeated complete broadcast finds nothing to finish.
                    val pendingResult = receiver.a
                    if (pendingResult != null) {
                        pendingResult.finish()
                        receiver.a = null
                    }

                } else {
                    AblyLog.error(
                        "io.ably.flutter.plugin.push.FirebaseMessagingReceiver",
                        "Received unknown intent action: $action"
                    )
                }
            }

            1 -> {
                val receivedAction = intent!!.action
                // The error info is read before the null check and passed to Dart whether or not
                // it is null.
                val errorInfo = AblyLog.readErrorInfo(intent)
                val dispatcher = target as CallbackDispatcher?
                if (dispatcher != null) {
                    val holder = dispatcher.target as ChannelHolder
                    val channel = holder.resultHandler!!
                    // Maps the Ably push action to 1 for activate, 0 for deactivate, 2 for update
                    // failed and -1 for anything else; -1 is only logged.
                    val eventKind = when (receivedAction!!) {
                        "io.ably.broadcast.PUSH_ACTIVATE" -> 1
                        "io.ably.broadcast.PUSH_DEACTIVATE" -> 0
                        "io.ably.broadcast.PUSH_UPDATE_FAILED" -> 2
                        else -> -1
                    }

                    when (eventKind) {
                        0 -> {
                            // Dart is notified first. Then the pending deactivation result, if one
                            // exists, completes with an error built from the ErrorInfo code and
                            // message, or with success when there is no error.
                            channel.invokeMethod("pushOnDeactivate", errorInfo, null)
                            val resultForDeactivate = holder.resultForDeactivate
                            if (resultForDeactivate != null) {
                                AblyLog.debug("B8.d", "resultForDeactivate received on PUSH_DEACTIVATE_ACTION.")
                                if (errorInfo != null) {
                                    resultForDeactivate.error(errorInfo, errorInfo.code.toString(), errorInfo.message)
                                } else {
                                    resultForDeactivate.success(null)
                                }
                            } else {
                                AblyLog.error("B8.d", "resultForDeactivate is null on PUSH_DEACTIVATE_ACTION.")
                            }
                        }

                        1 -> {
                            channel.invokeMethod("pushOnActivate", errorInfo, null)
                            val resultForActivate = holder.resultForActivate
                            if (resultForActivate != null) {
                                AblyLog.debug("B8.d", "resultForActivate received on PUSH_ACTIVATE_ACTION.")
                                if (errorInfo != null) {
                                    resultForActivate.error(errorInfo, errorInfo.code.toString(), errorInfo.message)
                                } else {
                                    resultForActivate.success(null)
                                }
                            } else {
                                AblyLog.error("B8.d", "resultForActivate is null on PUSH_ACTIVATE_ACTION.")
                            }
                        }

                        // An update failure only notifies Dart; no pending result is completed.
                        2 -> channel.invokeMethod("pushOnUpdateFailed", errorInfo, null)
                        else -> {
                            AblyLog.error(
                                "B8.d",
                                "Received unknown intent action from receiver: $receivedAction"
                            )
                        }
                    }
                }
            }

            2 -> {
                val intentAction = intent!!.action!!
                val message = s(intent.extras)
                when (intentAction) {
                    "io.ably.ably_flutter.PUSH_ON_BACKGROUND_MESSAGE_RECEIVED" -> {
                        // The last argument is 1 on the background path and 0 on the foreground
                        // path. Both tasks receive this receiver and the context and are wrapped
                        // in a MethodInvoker named after the Dart method.
                        val onComplete = DispatchTask(this, context, 1)
                        (this.target as DartChannel).invokeMethod(
                            "pushOnBackgroundMessage",
                            message,
                            MethodInvoker(onComplete, "pushOnBackgroundMessage")
                        )
                    }
                    "io.ably.ably_flutter.PUSH_ON_MESSAGE_RECEIVED" -> {
                        val onComplete = DispatchTask(this, context, 0)
                        (this.target as DartChannel).invokeMethod(
                            "pushOnMessage",
                            message,
                            MethodInvoker(onComplete, "pushOnMessage")
                        )
                    }
                    else -> AblyLog.error("r7.c", "Received unknown intent action: $intentAction")
                }
            }

            3 -> {
                // Broadcasts without extras are ignored. A connected active network reports
                // availability. Otherwise unavailability is reported only when
                // EXTRA_NO_CONNECTIVITY is true, so a connecting state without that flag reports
                // nothing.
                if (intent != null && intent.extras != null) {
                    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetworkInfo = connectivityManager.activeNetworkInfo
                    val listener: NetworkStateListener = target as AndroidNetworkMonitor
                    if (activeNetworkInfo != null && activeNetworkInfo.state == NetworkInfo.State.CONNECTED) {
                        listener.onNetworkAvailable()
                    } else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                        listener.onNetworkUnavailable(ErrorInfo("No network connection available", 503, 80003))
                    }
                }
            }

            4 -> {
                // Unregisters itself before forwarding, so it handles this broadcast and then
                // stops listening.
                LocalBroadcasts.of(context.applicationContext).unregister(this)
                (target as BroadcastReceiver).onReceive(context, intent)
            }

            5 -> {
                if ("close action" == intent!!.action) {
                    (target as WebViewActivity).finish()
                }
            }

            6 -> {
                (target as ReceiverCallback).onBroadcast()
            }

            7 -> {
                val executor = (target as ExecutorHolder).executor
                // The work is handed to the target's executor instead of running on the thread
                // that called onReceive.
                executor.execute(p_2(this, context, 22))
            }

            8 -> {
                // The sticky broadcast replayed at registration is skipped, so only changes that
                // happen after registering are reported.
                if (!isInitialStickyBroadcast) {
                    val receiver = target as CapabilitiesReceiver
                    receiver.onCapabilitiesChanged(
                        AudioCapabilitiesInfo.fromIntent(
                            context,
                            intent,
                            receiver.audioAttributes,
                            receiver.routedDevice
                        )
                    )
                }
            }

            else -> {
                // trackerType 0 tracks charging, 1 battery level and any other value storage. An
                // intent without an action returns early, and unlisted actions leave the state
                // unchanged.
                val tracker = target as BroadcastConstraintTracker
                when (tracker.trackerType) {
                    0 -> {
                        val action = intent!!.action ?: return
                        WorkLogger.get().debug(ChargingStateTracker.TAG, "Received $action")
                        when (action) {
                            // Both the power cable actions and the OS charging actions set the
                            // state, so either kind of signal updates it.
                            Intent.ACTION_POWER_DISCONNECTED -> tracker.setState(false)
                            "android.os.action.DISCHARGING" -> tracker.setState(false)
                            "android.os.action.CHARGING" -> tracker.setState(true)
                            Intent.ACTION_POWER_CONNECTED -> tracker.setState(true)
                        }
                    }
                    1 -> {
                        val action = intent!!.action ?: return
                        WorkLogger.get().debug(BatteryLevelTracker.TAG, "Received $action")
                        when (intent.action) {
                            // Low maps to false and okay maps to true; the storage branch below
                            // follows the same pattern.
                            Intent.ACTION_BATTERY_LOW -> tracker.setState(false)
                            Intent.ACTION_BATTERY_OKAY -> tracker.setState(true)
                        }
                    }
                    else -> {
                        val action = intent!!.action ?: return
                        WorkLogger.get().debug(StorageLevelTracker.TAG, "Received $action")
                        when (intent.action) {
                            Intent.ACTION_DEVICE_STORAGE_LOW -> tracker.setState(false)
                            Intent.ACTION_DEVICE_STORAGE_OK -> tracker.setState(true)
                        }
                    }
                }
            }
        }
    }

}
