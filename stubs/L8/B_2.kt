// Stand-in for the Flutter engine's key responder type, under its shrunk name.
package L8

/** Responds to key events for the Flutter view. */
interface B_2
