package R2

/** A track output of a media chunk. */
interface H_2

/** The output of a track nobody reads: it takes and drops everything. */
class o_2 : H_2
