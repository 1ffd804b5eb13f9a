package layout

/** The layout content of one interval of items. */
class LayoutEntry
