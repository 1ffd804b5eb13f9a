package components

/** Builds a component's instance; [lookup] gives the instance of each type it depends on. */
fun interface InstanceFactory {
    fun create(lookup: (Class<*>) -> Any?): Any?
}
