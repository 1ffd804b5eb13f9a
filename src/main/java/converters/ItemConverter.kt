package converters

/** Present when response items are to be converted one by one. */
interface ItemConverter
