package app.extractor

/** Maps a time in microseconds to the index of the sample playing then. */
interface TimeToSampleMapper {
    fun mapTimeUs(timeUs: Long): Long
}
