package z8

/** A platform channel: its name [a] and the handler [b] its method calls go to. */
class A_2(@JvmField val a: String, @JvmField val b: V8.g_2)
