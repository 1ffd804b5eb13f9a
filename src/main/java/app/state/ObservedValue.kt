package app.state

/** The mutable state under the name its readers use. */
typealias ObservedValue = runtime.MutableValue
