package components

/** A type a component needs an instance of before it can be built. */
class DependencySpec private constructor(@JvmField val type: QualifiedType) {
    companion object {
        @JvmStatic
        fun required(type: Class<*>) = DependencySpec(QualifiedType.of(type))
    }
}
