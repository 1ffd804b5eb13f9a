package pointerevents

import collection.LongMap
import util.PointerEventData

/** An input event with its pointer changes by pointer id. */
class InternalPointerEvent(@JvmField val changes: LongMap, @JvmField val event: PointerEventData)
