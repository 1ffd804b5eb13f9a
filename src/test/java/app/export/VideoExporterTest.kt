/*
 * Runs VideoExporter.exportTrimmedVideo on a real file under Robolectric and checks how the
 * suspend call ends. It can end with a trimmed_ file in the cache directory, with an
 * ExportException, or cancelled with no file left behind. The start helper launches the export on
 * an unconfined dispatcher. It then polls until work is posted to the main looper and runs exactly
 * one task, so each test controls when the rest of the export proceeds.
 */
package app.export

import android.os.Looper
import androidx.media3.transformer.ExportException
import app.errors.VideoException
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoExporterTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val exporter = VideoExporter()
    private val main = shadowOf(Looper.getMainLooper())

    private fun start(path: String = File(ctx.filesDir, "in.mp4").apply { writeText("video") }.path) = CoroutineScope(Dispatchers.Unconfined).async {
        exporter.videoPath = path
        exporter.exportTrimmedVideo(ctx, 0, 1000, false)
    }.also {
        // Polls until the export has posted to the main looper, then runs that single task before
        // returning.
        while (main.isIdle) Thread.sleep(5)
        main.runOneTask()
    }

    private fun trimmed() = ctx.cacheDir.listFiles()!!.filter { it.name.startsWith("trimmed_") }

    @Test
    fun failsBeforeCreatingAFileWhenNoVideoIsLoaded() {
        // With no videoPath set, the call fails at once and no trimmed_ file is created.
        val e = assertThrows(VideoException::class.java) { runBlocking { exporter.exportTrimmedVideo(ctx, 0, 1000, true) } }
        assertEquals("No video loaded", e.message)
        assertEquals(emptyList<File>(), trimmed())
    }

    @Test
    fun exportResumesWithTheWrittenTempFile() {
        val result = start()
        main.idle()
        // The completed value is the only trimmed_ file, and it holds the source's bytes.
        assertEquals(trimmed(), listOf(result.getCompleted()))
        assertEquals("video", result.getCompleted().readText())
    }

    @Test
    fun missingSourceFailsWithTheExportException() {
        val result = start("/none.mp4")
        main.idle()
        assertTrue(result.getCompletionExceptionOrNull() is ExportException)
    }

    @Test
    fun cancellingTheCoroutineCancelsTheExportAndDropsItsFile() {
        val result = start()
        // When cancelled before the main looper runs the rest, the export ends cancelled and its
        // file is removed.
        result.cancel()
        main.idle()
        assertTrue(result.isCancelled)
        assertEquals(emptyList<File>(), trimmed())
    }

    @Test
    fun cancellingOffTheMainThreadStillStopsTheExport() {
        val result = start()
        // The cancel is issued from a separate thread, which is joined before the looper idles.
        Thread { result.cancel() }.apply { start(); join() }
        main.idle()
        assertEquals(emptyList<File>(), trimmed())
    }
}
