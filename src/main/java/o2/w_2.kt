package o2

import util.Platform

/** The device's API level, read once. */
object w_2 {
    @JvmField
    val a = Platform.sdkInt
}
