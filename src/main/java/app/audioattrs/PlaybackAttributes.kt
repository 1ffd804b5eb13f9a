/*
 * Declares an empty class; instances carry no state or behavior.
 */
package app.audioattrs

class PlaybackAttributes
