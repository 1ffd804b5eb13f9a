package events

import anim.TaggedValue

/** Marks a class that delivers events. */
interface EventSink

class ListenerRegistry {
    @JvmField
    val listeners = ArrayList<TaggedValue>()

    @Synchronized
    fun register(listener: TaggedValue) {
        listeners.add(listener)
    }
}
