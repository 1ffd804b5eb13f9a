package locus

/** A locus id: ties a shortcut to app state, such as a conversation. */
class LocusIdData(@JvmField val id: String)
