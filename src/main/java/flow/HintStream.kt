package flow

/** The viewport hints of one end of a paged list. */
class HintStream
