package V8

/** A method call: [a] is the method's name and [b] its arguments. */
class o_2(@JvmField val a: String, @JvmField val b: Any?)
