// Stand-in for Sentry Android replay's segment cache: j keeps a value of the ongoing segment under
// its key, and a null value drops the key.
package io.sentry.android.replay

class ReplayCache {
    @JvmField
    val values = LinkedHashMap<String, String>()

    fun j(key: String, value: String?) {
        if (value == null) values.remove(key) else values[key] = value
    }
}
