/*
 * Bridges Transformer export callbacks into a suspended coroutine: completion resumes it with the
 * output file, and an error resumes it by throwing the export exception.
 */
package app.export

import androidx.media3.transformer.Composition
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.Transformer
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/** Resumes an export with [outputFile] when the Transformer completes, or with its error. */
class ExportListener(
    private val continuation: CancellableContinuation<File>,
    private val outputFile: File
) : Transformer.Listener {
    override fun onCompleted(composition: Composition, exportResult: ExportResult) {
        // Resumes at most once: a second callback throws, and a resume after cancellation is
        // dropped.
        continuation.resume(outputFile)
    }

    override fun onError(composition: Composition, exportResult: ExportResult, exportException: ExportException) {
        continuation.resumeWithException(exportException)
    }
}
