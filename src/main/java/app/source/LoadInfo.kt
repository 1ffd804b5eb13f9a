package app.source

/** What a media load event tells about the load. */
class LoadInfo
