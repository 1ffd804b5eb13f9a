package q4

/**
 * A merged holder; for encrypted samples [i] is the MediaCodec.CryptoInfo they are queued with.
 * Rescheduling work passes it on as the work configuration.
 */
class b_2(@JvmField var i: Any?)
