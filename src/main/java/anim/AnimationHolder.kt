package anim

class AnimationHolder(@JvmField val kind: Int)

/** A value with the tag that tells what it is. */
class TaggedValue(@JvmField val value: Any, @JvmField val tag: Int)

object AnimationTables {
    /** The visibility threshold of each animated type; a single float spring uses Float's. */
    @JvmField
    val table = mapOf<Class<*>, Float>(Float::class.javaObjectType to 0.01f)
}
