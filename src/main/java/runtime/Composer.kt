package runtime

/**
 * The composer a restart lambda hands back to its composable. The renderer is not here: the composer
 * keeps what each composable emitted, in order.
 */
open class Composer {
    @JvmField val emitted = ArrayList<List<Any?>>()

    fun emit(vararg values: Any?) {
        emitted.add(values.toList())
    }
}
