package app.state

/** A cell holding a value that may change; readers see the latest. */
class ObservedValue(@JvmField @Volatile var value: Any?)
