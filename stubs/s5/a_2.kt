// Stand-in for the Firebase datatransport runtime's backend registry and scheduler, under shrunk names:
// it stores each decorated event in memory.
package s5

import java.util.Collections
import java.util.logging.Logger

/** Finds transport backends by name. */
class BackendRegistry(private val backends: Map<String, l5.c_2>) {
    fun a(name: String): l5.c_2? = backends[name]
}

/**
 * Schedules transport events: each is decorated by its backend from [c], then stored in [events]
 * through the guard [e].
 */
class a_2(
    @JvmField val c: BackendRegistry,
    @JvmField val e: Any = u5.h_2 { it.execute() },
) {
    @JvmField
    val events: MutableList<Pair<n5.i_2, n5.h_2>> = Collections.synchronizedList(ArrayList())

    companion object {
        @JvmField
        val f: Logger = Logger.getLogger("DefaultScheduler")
    }
}
