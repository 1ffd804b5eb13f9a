package t7

/** Holds the handler its method calls go to. */
class a_2(@JvmField val b: V8.g_2)
