package app.ui.lifecycle

import androidx.lifecycle.LifecycleOwner
import e0.Y0_2
import e0.q0_2
import w9.d_2

/**
 * Holder for the composition local that provides the lifecycle owner.
 *
 * Looks up `getLocalLifecycleOwner` on the Compose UI platform class by reflection and uses
 * the value it returns. Falls back to a new [Y0_2] when the getter carries a [d_2] annotation,
 * returns something that is not a [q0_2], or the lookup fails.
 */
object LifecycleOwnerHolder {
    /**
     * Evaluated once, on first access of the object, and shared by every reader.
     */
    val lifecycleOwner: q0_2<*> = run {
        // Try to obtain the Compose local reflectively, through the lifecycle library's class loader.
        val composeOwner = runCatching {
            // A null class loader, a missing class or a missing method throws inside runCatching,
            // which turns it into null and selects the fallback.
            val classLoader = LifecycleOwner::class.java.classLoader!!
            val method = classLoader.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
                .getMethod("getLocalLifecycleOwner")
            if (method.annotations.any { it is d_2 }) {
                null
            } else {
                method.invoke(null) as? q0_2<*>
            }
        }.getOrNull()

        composeOwner ?: Y0_2 { error("No lifecycle owner provided") }
    }
}
