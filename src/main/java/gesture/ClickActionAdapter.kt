package gesture

import R.ClickAction

/**
 * Kind 0: hands a click, at the pointer's position, to a click action that takes no position.
 */
class ClickActionAdapter(private val action: ClickAction, private val kind: Int) : (Float) -> Unit {
    override fun invoke(position: Float) {
        action()
    }
}
