package gesture

object GestureDefaults {
    /** Pixels per dp of the screen the gestures run on; the host sets it. */
    @JvmField var density = 1f

    /** Travel in dp below which a gesture is a click. */
    const val TOUCH_SLOP = 8f

    /** Travel in dp after which a drag dismisses. */
    const val DISMISS_DISTANCE = 56f
}
