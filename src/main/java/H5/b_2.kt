package H5

/** Builds the clients of a Play services API. */
class b_2
