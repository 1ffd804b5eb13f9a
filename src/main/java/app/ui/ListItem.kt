/*
 * Emits a ListItem node by handing its name, every argument and the changed flags to composer.emit
 * unchanged.
 */
package app.ui

import lazy.LazyItems
import runtime.Composer

fun ListItem(
    owner: LazyItems?,
    onClick: ((Long) -> Unit)?,
    timeout: Long,
    value: Long?,
    target: InteractionSource?,
    handler: ListItemScope?,
    options: ListOptions?,
    composer: Composer,
    changed: Int
) {
    composer.emit("ListItem", owner, onClick, timeout, value, target, handler, options, changed)
}
