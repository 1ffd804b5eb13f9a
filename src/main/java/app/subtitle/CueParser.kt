package app.subtitle

import app.cue.Cue
import app.mediautil.ResultConsumer

/** Parses one subtitle sample into cues. */
interface CueParser {
    fun cueReplacementBehavior(): Int

    fun decodeWebvttSample(bytes: ByteArray, offset: Int, length: Int, options: ParseOptions, output: ResultConsumer)
}

/** Options for [CueParser.decodeWebvttSample]. */
class ParseOptions

/** Cues shown from [startTimeUs] for [durationUs]. */
class TimedCues(val startTimeUs: Long, val durationUs: Long, val cues: List<Cue>)
