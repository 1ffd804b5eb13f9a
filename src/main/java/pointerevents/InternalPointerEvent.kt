/*
 * Pairs a LongMap of changes with a PointerEventData, both fixed at construction.
 */
package pointerevents

import collection.LongMap
import util.PointerEventData

class InternalPointerEvent(@JvmField val changes: LongMap, @JvmField val event: PointerEventData)
