package util

/** A platform input event's pointers (RawPointer), as an ArrayList. */
class PointerEventData(@JvmField val pointers: List<*>)
