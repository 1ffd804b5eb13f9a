package O0

/** A set of items. */
class D0_2 : HashSet<Any?>()
