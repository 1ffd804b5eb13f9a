package app.core

/** A library's name and version. */
class VersionInfo(@JvmField val name: String, @JvmField val version: String)
