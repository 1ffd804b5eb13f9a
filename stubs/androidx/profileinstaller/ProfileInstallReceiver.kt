// Stand-in for AndroidX ProfileInstaller's receiver (not on Maven Central): a broadcast receiver that reports result codes.
package androidx.profileinstaller

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

open class ProfileInstallReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {}
}
