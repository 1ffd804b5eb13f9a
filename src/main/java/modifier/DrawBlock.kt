package modifier

import drawing.DrawArea

/** Case 1: runs [block] on each draw. */
class DrawBlock(private val block: Function1<*, *>, caseIndex: Int) : (DrawArea) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(area: DrawArea) {
        (block as (DrawArea) -> Any?)(area)
    }
}
