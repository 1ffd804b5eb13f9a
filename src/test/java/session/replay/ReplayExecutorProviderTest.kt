/*
 * Checks that the default replay executor runs submitted tasks in submission order on a single
 * thread named for the replay.
 */
package session.replay

import org.junit.Assert.assertEquals
import org.junit.Test

class ReplayExecutorProviderTest {
    @Test
    fun runsTasksInOrderOnTheNamedThread() {
        val executor = ReplayExecutorProvider.DEFAULT.invoke()
        val seen = mutableListOf<String>()
        val threads = mutableSetOf<Thread>()
        repeat(2) { i -> executor.submit { threads += Thread.currentThread(); seen += "${Thread.currentThread().name}$i" } }
        // Shutdown and a bounded wait let both tasks finish before the lists are read.
        executor.shutdown()
        executor.awaitTermination(5, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(listOf("PostHogReplayThread0", "PostHogReplayThread1"), seen)
        assertEquals(1, threads.size)
    }
}
