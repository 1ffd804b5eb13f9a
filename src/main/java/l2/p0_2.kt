package l2

/** An update passed to a listener. */
class p0_2
