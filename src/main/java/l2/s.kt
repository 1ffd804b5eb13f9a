package l2

/** A texture and the framebuffer it is attached to, with their size. */
class s(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: Int, @JvmField val d: Int)
