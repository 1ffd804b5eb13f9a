/*
 * Reads the device API level from Build.VERSION.SDK_INT on each access.
 */
package util

import android.os.Build

object Platform {
    @JvmStatic
    val sdkInt: Int
        get() = Build.VERSION.SDK_INT
}
