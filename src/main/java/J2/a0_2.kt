package J2

/** The sample queue a track's samples go to. */
class a0_2 : R2.H_2
