// Stand-in for AndroidX Lifecycle's Observer (lifecycle-livedata-core, not on Maven Central): hears a LiveData value.
package androidx.lifecycle

fun interface Observer<T> {
    fun onChanged(value: T)
}
