package textfield

import runtime.ValueState
import selectionrange.SelectionSnapshot

/** The text layout a field last measured. */
class LayoutSnapshot

/** What the field reports back to its owner. */
class FieldCallbacks

/** A field's editing state; [selection] holds an IntRange. */
class FieldState(selection: IntRange) {
    @JvmField
    val selection = ValueState(selection)
}

class FieldController(@JvmField val state: FieldState)

/** One editing session of a field: its controller, layout, callbacks and selection. */
class FieldSession(
    @JvmField val controller: FieldController,
    @JvmField val layout: LayoutSnapshot,
    @JvmField val callbacks: FieldCallbacks,
    @JvmField val selection: SelectionSnapshot,
)
