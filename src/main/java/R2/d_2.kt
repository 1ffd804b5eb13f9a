package R2

/** An audio track's configuration. */
class d_2
