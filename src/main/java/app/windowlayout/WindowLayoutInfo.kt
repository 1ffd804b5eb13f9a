/*
 * Wraps a list of display features as a value. Equality and hash come only from that list, and
 * equals rejects subclasses by comparing exact classes.
 */
package app.windowlayout

class WindowLayoutInfo(
    val displayFeatures: List<*>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other == null || other.javaClass != WindowLayoutInfo::class.java) {
            false
        } else displayFeatures == (other as WindowLayoutInfo).displayFeatures
    }

    override fun hashCode(): Int {
        return displayFeatures.hashCode()
    }

    /**
     * Features a and b print as WindowLayoutInfo{ DisplayFeatures[a, b] }.
     */
    override fun toString(): String {
        return displayFeatures.joinToString(
            separator = ", ",
            prefix = "WindowLayoutInfo{ DisplayFeatures[",
            postfix = "] }"
        )
    }
}
