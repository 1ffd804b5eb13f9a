package concurrent

/** A lock object for synchronized blocks. */
class Monitor
