// Stand-in for AndroidX Fragment (not served on Maven Central): the type that strict-mode violations carry.
package androidx.fragment.app

open class Fragment
