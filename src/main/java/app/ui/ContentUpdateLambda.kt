/*
 * Captures every argument of TextFieldState.Content so a Composer can replay the call later; each
 * invoke reuses the stored values on the same state object and adds only the composer it is given.
 */
package app.ui

import focus.FocusRequester
import runtime.Composer
import runtime.updateChangedFlags
import style.TextStyleHolder
import theme.ThemeSpec

class ContentUpdateLambda(
    private val state: TextFieldState,
    private val enabled: Boolean,
    private val active: Boolean,
    private val source: FocusRequester,
    private val colors: ThemeSpec,
    private val style: TextFieldColors,
    private val textStyle: TextStyleHolder,
    private val minWidth: Float,
    private val maxWidth: Float,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // The captured changed flags always get their lowest bit set before updateChangedFlags, so
        // a captured 4 is passed on as 5, while 5 stays 5.
        state.Content(
            enabled,
            active,
            source,
            colors,
            style,
            textStyle,
            minWidth,
            maxWidth,
            composer,
            updateChangedFlags(changed or 1)
        )
    }
}
