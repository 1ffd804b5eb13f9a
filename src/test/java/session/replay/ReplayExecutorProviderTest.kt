package session.replay

import org.junit.Assert.assertEquals
import org.junit.Test

class ReplayExecutorProviderTest {
    @Test
    fun runsTasksInOrderOnTheNamedThread() {
        val executor = ReplayExecutorProvider.DEFAULT.invoke()
        val seen = mutableListOf<String>()
        repeat(2) { i -> executor.submit { seen += "${Thread.currentThread().name}$i" } }
        executor.shutdown()
        executor.awaitTermination(5, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(listOf("PostHogReplayThread0", "PostHogReplayThread1"), seen)
    }
}
