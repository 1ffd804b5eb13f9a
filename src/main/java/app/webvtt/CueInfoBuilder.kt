package app.webvtt

import android.text.Layout.Alignment
import app.cue.Cue
import app.cue.CueBuilder

/** A WebVTT cue's text and settings as written; [toCueBuilder] resolves them. */
class CueInfoBuilder {
    var text: CharSequence? = null
    var align = "center"
    var line = Cue.DIMEN_UNSET
    var position = Cue.DIMEN_UNSET
    var size = 1f

    fun toCueBuilder() = CueBuilder().also {
        it.text = text
        it.textAlignment = when (align) {
            "start", "left" -> Alignment.ALIGN_NORMAL
            "end", "right" -> Alignment.ALIGN_OPPOSITE
            else -> Alignment.ALIGN_CENTER
        }
        it.line = line
        // Without a position the alignment places the cue: start 0, end 1, centre 0.5.
        it.position = if (position != Cue.DIMEN_UNSET) position else when (it.textAlignment) {
            Alignment.ALIGN_NORMAL -> 0f
            Alignment.ALIGN_OPPOSITE -> 1f
            else -> 0.5f
        }
        it.size = size
    }
}
