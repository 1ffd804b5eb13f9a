package messages

/** One element of an API response, kept as parsed JSON. */
typealias ResultItem = com.google.gson.JsonElement
