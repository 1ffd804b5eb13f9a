// Stand-in for Compose UI's SemanticsConfiguration (not on Maven Central): a node's semantics property map; f sets one.
package androidx.compose.ui.semantics

import semantics.PropertyReceiver

class SemanticsConfiguration : PropertyReceiver {
    val props = HashMap<String, Any?>()

    override fun set(key: String, value: Any?) {
        props[key] = value
    }

    fun f(key: String, value: Any?) = set(key, value)
}
