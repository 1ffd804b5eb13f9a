package app.export

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.transformer.Composition
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.EditedMediaItemSequence
import androidx.media3.transformer.Transformer
import app.errors.VideoException
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class VideoExporter {

  var videoPath: String? = null
  var transformer: Transformer? = null
  val metadataRetriever = MediaMetadataRetriever()

  /**
   * Exports the loaded video trimmed to the provided start and end times.
   *
   * The output file is created on the IO dispatcher; the Media3 [Transformer] is built and
   * started on the main thread and the call suspends until the export finishes.
   *
   * @param startMs The start time in milliseconds for the trimmed video segment.
   * @param endMs The end time in milliseconds for the trimmed video segment.
   * @param keepAudio Whether the audio track is kept in the output.
   * @throws VideoException If no video has been loaded.
   */
  @OptIn(UnstableApi::class)
  @Throws(VideoException::class)
  suspend fun exportTrimmedVideo(context: Context, startMs: Long, endMs: Long, keepAudio: Boolean): File {
    // Fails before any output file is created.
    val inputPath = videoPath ?: throw VideoException("No video loaded")

    // Creating the temp file touches disk, so it runs off the main thread.
    val outputFile = withContext(Dispatchers.IO) {
      File.createTempFile("trimmed_", ".mp4", context.cacheDir)
    }

    // The Transformer is built and started on the main thread; its listener callbacks arrive on
    // that thread's looper.
    return withContext(Dispatchers.Main) {
      suspendCancellableCoroutine { continuation ->
        // Create a media item clipped to the requested range
        val mediaItem = MediaItem.Builder()
          .setUri(Uri.fromFile(File(inputPath)))
          .setClippingConfiguration(
            MediaItem.ClippingConfiguration.Builder()
              .setStartPositionMs(startMs)
              .setEndPositionMs(endMs)
              .build(),
          )
          .build()

        // Audio is removed exactly when keepAudio is false.
        val editedMediaItem = EditedMediaItem.Builder(mediaItem)
          .setRemoveAudio(!keepAudio)
          .build()

        // Listen for transformer events to detect the end of export
        val newTransformer = Transformer.Builder(context)
          .addListener(ExportListener(continuation, outputFile))
          .experimentalSetTrimOptimizationEnabled(true)
          .build()
        // The field holds the latest export's Transformer.
        transformer = newTransformer

        val outputPath = outputFile.absolutePath
        val composition = Composition.Builder(
          EditedMediaItemSequence.Builder(editedMediaItem).build(),
        ).build()
        newTransformer.start(composition, outputPath)

        // Cancelling the coroutine cancels this export on the main thread, where its Transformer
        // runs, and drops its partial output; ExportListener resumes the continuation otherwise.
        continuation.invokeOnCancellation {
          CoroutineScope(Dispatchers.Main.immediate).launch {
            newTransformer.cancel()
            outputFile.delete()
          }
        }
      }
    }
  }

  companion object {
    /**
     * Volatile so a new instance written on one thread is seen by others.
     */
    @Volatile
    var instance: VideoExporter? = null
  }
}
