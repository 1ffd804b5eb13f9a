package selectionrange

import textfield.LayoutSnapshot

/** A selection and the layout it was made in. */
class SelectionSnapshot(@JvmField val range: IntRange, @JvmField val layout: LayoutSnapshot)
