package app.config

/** Text settings the spans share. */
object TextDefaults {
    /** The ellipsis layouts draw in place of the characters they cut. */
    val current: String = "\u2026"
}
