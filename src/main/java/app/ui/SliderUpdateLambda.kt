/*
 * Stores every argument of TextField so a Composer can replay the call; invoke passes the captured
 * colors, content lambdas, sizes and colour values back in the same order with the composer it
 * receives.
 */
package app.ui

import button.ButtonColors
import runtime.Composer
import runtime.updateChangedFlags
import style.TextStyleHolder
import theme.ThemeSpec

class SliderUpdateLambda(
    private val colors: ButtonColors,
    private val shape: ThemeSpec,
    private val leadingContent: (Composer, Int) -> Unit,
    private val trailingContent: (Composer, Int) -> Unit,
    private val labelContent: (Composer, Int) -> Unit,
    private val interaction: TextStyleHolder,
    private val padding: Long,
    private val elevation: Float,
    private val borderColor: Long,
    private val containerColor: Long,
    private val contentColor: Long,
    private val disabledColor: Long,
    private val changed: Int,
    private val changed1: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Only the first flag word gets its lowest bit set before updateChangedFlags; with both
        // words at 6, the first goes in as 7 and the second as 6.
        TextField(
            colors,
            shape,
            leadingContent,
            trailingContent,
            labelContent,
            interaction,
            padding,
            elevation,
            borderColor,
            containerColor,
            contentColor,
            disabledColor,
            composer,
            updateChangedFlags(changed or 1),
            updateChangedFlags(changed1)
        )
    }
}
