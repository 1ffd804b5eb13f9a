package items

/** A lazy list's data. */
class ItemSource
