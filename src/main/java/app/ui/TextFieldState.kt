/*
 * A holder with no fields, whose Content call forwards its name, each argument and the changed
 * flag to composer.emit.
 */
package app.ui

import focus.FocusRequester
import runtime.Composer
import style.TextStyleHolder
import theme.ThemeSpec

class TextFieldState {
    fun Content(
        enabled: Boolean,
        active: Boolean,
        source: FocusRequester,
        colors: ThemeSpec,
        style: TextFieldColors,
        textStyle: TextStyleHolder,
        minWidth: Float,
        maxWidth: Float,
        composer: Composer,
        changed: Int
    ) {
        // Arguments keep their declared order, and nothing is read or computed first.
        composer.emit("Content", enabled, active, source, colors, style, textStyle, minWidth, maxWidth, changed)
    }
}
