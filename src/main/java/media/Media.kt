package media

/** The colour info video frames are processed in. */
class ColorSpec

interface DebugProvider

interface FrameCallback

/** Decoded ID3 frames as (frame id, value) pairs, in tag order. */
class MediaMetadataBundle(@JvmField val frames: List<Pair<String, Any>>)
