/*
 * Emits a TextField node through composer.emit, passing the name and every argument except
 * composer in declaration order.
 */
package app.ui

import button.ButtonColors
import runtime.Composer
import style.TextStyleHolder
import theme.ThemeSpec

fun TextField(
    colors: ButtonColors,
    shape: ThemeSpec,
    leadingContent: (Composer, Int) -> Unit,
    trailingContent: (Composer, Int) -> Unit,
    labelContent: (Composer, Int) -> Unit,
    interaction: TextStyleHolder,
    padding: Long,
    elevation: Float,
    borderColor: Long,
    containerColor: Long,
    contentColor: Long,
    disabledColor: Long,
    composer: Composer,
    changed: Int,
    changed1: Int
) {
    // Both changed and changed1 go along as they are. Nothing is computed or checked here, and the
    // three content lambdas are passed on without being invoked.
    composer.emit(
        "TextField", colors, shape, leadingContent, trailingContent, labelContent, interaction, padding,
        elevation, borderColor, containerColor, contentColor, disabledColor, changed, changed1
    )
}
