package n5

/** An event to send. */
class h_2
