package c3

/** An event message: scheme [a], value [b], duration [c], id [d] and its data [e]. */
class a_2(@JvmField val a: String, @JvmField val b: String, @JvmField val c: Long, @JvmField val d: Long, @JvmField val e: ByteArray)
