package converters

import io.ably.lib.util.Serialisation

/** Converts each response item, when one is given: Ably's converter from a JSON element. */
typealias ItemConverter = Serialisation.FromJsonElement<*>
