package V8

/** Holds a method-call handler ([g_2]) as [b]. */
class h_2(@JvmField val b: Any)
