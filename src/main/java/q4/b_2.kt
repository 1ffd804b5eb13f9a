package q4

/** A merged holder; for encrypted samples [i] is the MediaCodec.CryptoInfo they are queued with. */
class b_2(@JvmField var i: Any?)
