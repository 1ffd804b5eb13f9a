package app.transport

/** A transport of a realtime connection, reporting to its [manager]. */
class TransportHandle(@JvmField val manager: ConnectionController)
