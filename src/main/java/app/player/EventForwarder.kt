package app.player

/** Forwards a media source's load events to its [owner]'s listener. */
class EventForwarder(@JvmField val owner: ListenerOwner)

/** Holds the listener, an EventCollector, that load events go to. */
class ListenerOwner(@JvmField val listener: Any?)
