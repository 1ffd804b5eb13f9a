package components

/** Gives the same [value] every time. */
class ConstantFactory(private val value: Any) : InstanceFactory {
    override fun create(lookup: (Class<*>) -> Any?): Any = value
}
