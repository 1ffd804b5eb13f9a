// Stand-in for an obfuscated AndroidX Lifecycle class that is used only for its class loader;
// lifecycle-common's LifecycleOwner is loaded by the same loader.
package androidx.lifecycle

typealias z_2 = LifecycleOwner
