package playback

/** How the media of a composition are combined for playback. */
class CompositionSettings
