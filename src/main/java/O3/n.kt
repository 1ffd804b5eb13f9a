package O3

import android.content.Intent
import android.content.pm.PackageManager
import io.sentry.internal.debugmeta.c_2

/**
 * A merged channel object chosen by [d]: kind 8 answers the process-text channel with the text
 * actions the owner's package manager knows. [e] is the object its calls reach.
 */
class n(@JvmField val owner: Any?, @JvmField val d: Int) : V8.p_2 {
    @JvmField
    var e: Any? = null

    override fun onMethodCall(call: V8.o_2, result: V8.q_2) {
        if (call.a != "ProcessText.queryTextActions") return result.c()
        val packageManager = (owner as c_2).e as PackageManager
        val intent = Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
        result.b(packageManager.queryIntentActivities(intent, 0).associate { it.activityInfo.name to it.loadLabel(packageManager).toString() })
    }
}
