/*
 * Supplies a single-thread scheduled executor whose thread gets a fixed name; each invoke creates
 * a new executor and thread, and DEFAULT is the shared zero-arity instance.
 */
package session.replay

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import kotlin.jvm.internal.Lambda
import threads.NamedThreadFactory

class ReplayExecutorProvider(arity: Int) :
    Lambda<ScheduledExecutorService>(arity),
    () -> ScheduledExecutorService {

    override fun invoke(): ScheduledExecutorService {
        return Executors.newSingleThreadScheduledExecutor(NamedThreadFactory("PostHogReplayThread"))
    }

    companion object {

        @JvmField
        val DEFAULT: ReplayExecutorProvider = ReplayExecutorProvider(0)
    }
}
