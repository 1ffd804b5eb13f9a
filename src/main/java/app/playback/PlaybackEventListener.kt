package app.playback

/** Listens to playback events. */
interface PlaybackEventListener
