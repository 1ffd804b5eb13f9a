package app.push

import app.channel.ResultCallback
import app.logging.AblyLog

/** The answer to the Dart call [method]: whatever it is, [task] runs; an error is logged first. */
class MethodInvoker(@JvmField val task: DispatchTask, @JvmField val method: String) : ResultCallback {
    override fun success(value: Any?) = task.run()

    override fun error(details: Any?, code: String, message: String?) {
        AblyLog.error("MethodInvoker", "$method failed: $code $message")
        task.run()
    }

    override fun c() = task.run()
}
