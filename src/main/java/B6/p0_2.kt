package B6

/** A collection of items handed to a holder, which keeps its own copy. */
class p0_2(@JvmField val items: Collection<*>)
