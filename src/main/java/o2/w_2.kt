package o2

import android.os.Build

/** The device's API level. */
object w_2 {
    @JvmField
    val a = Build.VERSION.SDK_INT
}
