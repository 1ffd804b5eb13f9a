package R

import app.ui.SearchViewModel

/**
 * Kind 11: a click on the search bar opens the search.
 */
class ClickAction(private val owner: SearchViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        owner.active = true
    }
}
