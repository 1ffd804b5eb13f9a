package threads

import java.util.concurrent.ThreadFactory

/**
 * Gives every thread it makes the same [name].
 */
class NamedThreadFactory(val name: String) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread = Thread(runnable, name)
}
