// Stand-in for AndroidX annotation-experimental's OptIn (not on Maven Central): marks use of an opt-in API.
package androidx.annotation

import kotlin.reflect.KClass

@Retention(AnnotationRetention.BINARY)
annotation class OptIn(vararg val markerClass: KClass<out Annotation>)
