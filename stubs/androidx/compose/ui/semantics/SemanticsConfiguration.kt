// Stand-in for Compose UI's SemanticsConfiguration (not on Maven Central): a node's semantics property map; f sets one,
// d.c tells whether a key is set and c gives its value.
package androidx.compose.ui.semantics

import semantics.PropertyReceiver

class SemanticsConfiguration : PropertyReceiver {
    val props = HashMap<String, Any?>()

    val d = Keys()

    override fun set(key: String, value: Any?) {
        props[key] = value
    }

    fun f(key: String, value: Any?) = set(key, value)

    @Suppress("UNCHECKED_CAST")
    fun <T> c(key: SemanticsPropertyKey<T>): T = props[key.name] as T

    inner class Keys {
        fun c(key: SemanticsPropertyKey<*>): Boolean = key.name in props
    }
}
