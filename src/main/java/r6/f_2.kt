package r6

/** The key of a Play services API client. */
class f_2
