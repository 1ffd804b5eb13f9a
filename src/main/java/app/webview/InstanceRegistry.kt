package app.webview

import java.util.IdentityHashMap

/**
 * Pigeon's instance manager: pairs each object shared with Dart with a Long identifier, by
 * identity. Objects Dart created come with their identifier; host-created ones get the next one
 * from 65536 up, above the identifiers Dart hands out.
 */
class InstanceRegistry {
    private val identifiers = IdentityHashMap<Any, Long>()
    private val instances = HashMap<Long, Any>()
    private var nextIdentifier = 65536L

    @Synchronized
    fun addHostInstance(identifier: Long, instance: Any) {
        identifiers[instance] = identifier
        instances[identifier] = instance
    }

    @Synchronized
    fun addHostCreatedInstance(instance: Any): Long = nextIdentifier++.also { addHostInstance(it, instance) }

    @Synchronized
    fun getIdentifierForStrongReference(instance: Any): Long? = identifiers[instance]

    @Synchronized
    fun getInstance(identifier: Long): Any? = instances[identifier]
}
