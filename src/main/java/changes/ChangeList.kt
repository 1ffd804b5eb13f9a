package changes

/** The changes a composition records for the applier. */
class ChangeList
