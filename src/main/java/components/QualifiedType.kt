package components

/** A type a component provides or depends on. */
data class QualifiedType(val type: Class<*>) {
    companion object {
        @JvmStatic
        fun of(type: Class<*>) = QualifiedType(type)
    }
}
