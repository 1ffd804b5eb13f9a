package F2

/** A media source that a holder keeps with its items. */
class D_2
