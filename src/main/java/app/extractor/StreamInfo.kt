package app.extractor

/** A stream's sample rate (samples a second) and its length in samples. */
class StreamInfo(@JvmField val sampleRate: Int, @JvmField val totalSamples: Long)
