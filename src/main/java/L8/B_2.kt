package L8

/** Responds to key events for the Flutter view. */
interface B_2
