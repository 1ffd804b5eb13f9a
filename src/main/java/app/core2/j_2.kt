package app.core2

/** Names one piece of work by its id [a]. */
class j_2(@JvmField val a: String)
