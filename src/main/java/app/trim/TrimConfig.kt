package app.trim

/** The settings of a trim. */
class TrimConfig
