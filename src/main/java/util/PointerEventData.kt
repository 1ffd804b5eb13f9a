/*
 * Carries one event's pointers as a list whose element type is unspecified.
 */
package util

class PointerEventData(@JvmField val pointers: List<*>)
