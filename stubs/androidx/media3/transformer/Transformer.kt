// Stand-in for Media3's Transformer (media3-transformer, not on Maven Central), a host transcoder: start() copies
// the first item's source file to the output path on the next turn of the looper it was built on, then tells the
// listeners it completed, or failed with an ExportException. Like the real one, it is cancelled on that looper's thread.
package androidx.media3.transformer

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.common.MediaItem
import java.io.File

class EditedMediaItem private constructor(val mediaItem: MediaItem, val removeAudio: Boolean) {
    class Builder(private val mediaItem: MediaItem) {
        private var removeAudio = false

        fun setRemoveAudio(removeAudio: Boolean) = apply { this.removeAudio = removeAudio }

        fun build() = EditedMediaItem(mediaItem, removeAudio)
    }
}

class EditedMediaItemSequence private constructor(val editedMediaItems: List<EditedMediaItem>) {
    class Builder(vararg items: EditedMediaItem) {
        private val items = items.toList()

        fun build() = EditedMediaItemSequence(items)
    }
}

class Composition private constructor(val sequences: List<EditedMediaItemSequence>) {
    class Builder(vararg sequences: EditedMediaItemSequence) {
        private val sequences = sequences.toList()

        fun build() = Composition(sequences)
    }
}

class ExportResult

class ExportException(message: String, cause: Throwable?) : Exception(message, cause)

class Transformer private constructor(private val listeners: List<Listener>, looper: Looper) {
    private val handler = Handler(looper)
    private var export: Runnable? = null

    fun start(composition: Composition, path: String) {
        val export = Runnable {
            try {
                val source = composition.sequences[0].editedMediaItems[0].mediaItem.uri!!.path!!
                File(source).copyTo(File(path), true)
                listeners.forEach { it.onCompleted(composition, ExportResult()) }
            } catch (e: Exception) {
                val error = ExportException("Export failed", e)
                listeners.forEach { it.onError(composition, ExportResult(), error) }
            }
        }
        this.export = export
        handler.post(export)
    }

    fun cancel() {
        check(Looper.myLooper() == handler.looper) { "Transformer is accessed on the wrong thread" }
        export?.let(handler::removeCallbacks)
        export = null
    }

    interface Listener {
        fun onCompleted(composition: Composition, exportResult: ExportResult) {}

        fun onError(composition: Composition, exportResult: ExportResult, exportException: ExportException) {}
    }

    class Builder(private val context: Context) {
        private val listeners = ArrayList<Listener>()

        fun addListener(listener: Listener) = apply { listeners += listener }

        /** The copy has nothing to optimise. */
        fun experimentalSetTrimOptimizationEnabled(enabled: Boolean) = this

        fun build() = Transformer(listeners.toList(), Looper.myLooper() ?: context.mainLooper)
    }
}
