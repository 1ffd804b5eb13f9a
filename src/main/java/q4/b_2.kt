package q4

/** The work configuration the schedulers are rescheduled with. */
class b_2
