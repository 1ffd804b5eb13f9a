package app.cue

import android.text.Layout

/** A subtitle cue: its text, and its line, position and size as fractions of the viewport. */
class Cue(
    val text: CharSequence?,
    val textAlignment: Layout.Alignment?,
    val line: Float,
    val position: Float,
    val size: Float
) {
    companion object {
        const val DIMEN_UNSET = -3.4028235E38f
    }
}

class CueBuilder {
    var text: CharSequence? = null
    var textAlignment: Layout.Alignment? = null
    var line = Cue.DIMEN_UNSET
    var position = Cue.DIMEN_UNSET
    var size = Cue.DIMEN_UNSET

    fun build() = Cue(text, textAlignment, line, position, size)
}
