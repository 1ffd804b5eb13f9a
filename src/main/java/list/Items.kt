package list

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/** The holder of one item view and the adapter position it shows. */
class ItemHolder(@JvmField val itemView: View) {
    @JvmField
    var position = -1

    @JvmField
    var flags = 0

    fun addFlags(flags: Int) {
        this.flags = this.flags or flags
    }

    /** Set on a holder the layout leaves alone. */
    fun shouldIgnore() = flags and 128 != 0

    fun isRemoved() = flags and 8 != 0

    fun offsetPosition(offset: Int, applyToPreLayout: Boolean) {
        position += offset
    }
}

class ItemLayoutParams(width: Int, height: Int) : ViewGroup.MarginLayoutParams(width, height) {
    @JvmField
    var holder: ItemHolder? = null

    /** The space item decorations add around the view. */
    @JvmField
    val decorInsets = Rect()

    @JvmField
    var insetsDirty = true
}

/** Lays out the item views of [parent]. */
class ItemLayout(private val parent: ViewGroup) {
    val layoutHeight: Int
        get() = parent.height

    fun getPaddingTop() = parent.paddingTop

    fun getPaddingBottom() = parent.paddingBottom

    fun getChildAt(index: Int): View? = parent.getChildAt(index)
}

/** An adapter change: [cmd] 1 add, 2 remove, 4 update, 8 move. */
class ItemUpdate(@JvmField val cmd: Int, @JvmField val positionStart: Int, @JvmField val itemCount: Int)

/** The parent's and the children's vertical bounds. */
interface BoundsCallback {
    fun parentStart(): Int

    fun parentEnd(): Int

    fun childAt(index: Int): View?

    fun childStart(view: View): Int

    fun childEnd(view: View): Int
}
