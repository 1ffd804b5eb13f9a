package o2

/** A GL or EGL failure. */
class i_2(message: String) : Exception(message)
