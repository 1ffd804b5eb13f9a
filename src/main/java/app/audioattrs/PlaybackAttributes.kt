package app.audioattrs

/** The attributes of the audio being played, which the output's capabilities are read for. */
class PlaybackAttributes
