package components

/**
 * How to build a component: the types it provides and depends on, when it is made
 * ([instantiation]), its [type] (0 value, 1 set member), its [factory] and the events it publishes.
 */
class ComponentSpec(
    @JvmField val name: String?,
    @JvmField val providedInterfaces: Set<QualifiedType>,
    @JvmField val dependencies: Set<DependencySpec>,
    @JvmField val instantiation: Int,
    @JvmField val type: Int,
    @JvmField val factory: InstanceFactory,
    @JvmField val publishedEvents: Set<Any>,
)
