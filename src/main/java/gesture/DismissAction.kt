package gesture

import app.ui.SearchViewModel

/**
 * Kind 12: a swipe that dismisses the search bar closes the search.
 */
class DismissAction(private val owner: SearchViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        owner.active = false
    }
}
