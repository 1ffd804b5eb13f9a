/*
 * Emits a ListRange node: composer.emit receives the name and all arguments as given, in
 * declaration order.
 */
package app.ui

import lazy.LazyListState
import runtime.Composer
import theme.ThemeSpec

fun ListRange(
    owner: ThemeSpec?,
    timeout: Long,
    onClick: ((Int) -> Unit)?,
    handler: ListItemScope?,
    value: LazyListState?,
    target: IntRange?,
    options: ListOptions?,
    composer: Composer,
    changed: Int
) {
    composer.emit("ListRange", owner, timeout, onClick, handler, value, target, options, changed)
}
