/*
 * Lets one class replay either ListItem or ListRange with a Composer: each public constructor
 * stores its arguments in loosely typed slots plus a kind tag, and invoke casts the slots back and
 * calls the matching function.
 */
package app.ui

import lazy.LazyItems
import lazy.LazyListState
import runtime.Composer
import runtime.updateChangedFlags
import theme.ThemeSpec

class DispatchLambda private constructor(
    // Tells which of the two public constructors built this instance
    private val kind: Int,
    private val owner: Any?,
    private val timeout: Long,
    private val onClick: Function1<*, *>?,
    private val handler: ListItemScope?,
    private val options: ListOptions?,
    private val value: Any?,
    private val target: Any?,
    private val changed: Int
) : (Composer, Int) -> Unit {

    /**
     * Uses kind 0, so owner, value and target must come back out as LazyItems, Long and
     * InteractionSource.
     */
    constructor(
        owner: LazyItems?,
        onClick: ((Long) -> Unit)?,
        timeout: Long,
        value: Long?,
        target: InteractionSource?,
        handler: ListItemScope?,
        options: ListOptions?,
        changed: Int
    ) : this(0, owner, timeout, onClick, handler, options, value, target, changed)

    /**
     * Uses kind 1, so the same slots hold a ThemeSpec, a LazyListState and an IntRange; a slot's
     * real type depends on which constructor ran.
     */
    constructor(
        owner: ThemeSpec?,
        timeout: Long,
        onClick: ((Int) -> Unit)?,
        handler: ListItemScope?,
        value: LazyListState?,
        target: IntRange?,
        options: ListOptions?,
        changed: Int
    ) : this(1, owner, timeout, onClick, handler, options, value, target, changed)

    /**
     * The casts to function types cannot check parameter types at run time, so a mismatched lambda
     * fails only when it is called.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, flags: Int) {
        // Any kind other than 0 falls to ListRange; only the second constructor sets such a kind.
        when (kind) {
            0 -> ListItem(
                owner as LazyItems?,
                onClick as ((Long) -> Unit)?,
                timeout,
                value as Long?,
                target as InteractionSource?,
                handler,
                options,
                composer,
                updateChangedFlags(changed or 1)
            )
            else -> ListRange(
                owner as ThemeSpec?,
                timeout,
                onClick as ((Int) -> Unit)?,
                handler,
                value as LazyListState?,
                target as IntRange?,
                options,
                composer,
                updateChangedFlags(changed or 1)
            )
        }
    }
}
