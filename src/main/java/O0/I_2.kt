package O0

/** An item kept in a set. */
class I_2
