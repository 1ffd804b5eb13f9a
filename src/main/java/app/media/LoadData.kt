package app.media

/** The data a media load is for. */
class LoadData
