package gesture

/**
 * Tells whether a drag of the given travel has passed the given distance towards the leading
 * (kind 0) or trailing (kind 1) edge.
 */
class PlacementCallback private constructor(private val kind: Int) : (Float, Float) -> Boolean {
    override fun invoke(travel: Float, distance: Float): Boolean =
        if (kind == 0) travel >= distance else travel <= -distance

    companion object {
        @JvmField val leading = PlacementCallback(0)
        @JvmField val trailing = PlacementCallback(1)
    }
}
