/*
 * Declares a class with no members, so it has no state.
 */
package playback

class CompositionSettings
