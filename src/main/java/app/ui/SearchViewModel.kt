package app.ui

/**
 * State of a search bar: a click on it opens the search, a dismiss closes it.
 */
class SearchViewModel {
    var active = false
}
