// Stand-in for AndroidX RecyclerView (not on Maven Central) with the shrunk member names the app calls: a plain
// ViewGroup that keeps its item views, the holders cached for reuse and a layout manager that hears adapter changes.
package androidx.recyclerview.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import list.ItemHolder
import list.ItemLayoutParams

open class RecyclerView(context: Context) : ViewGroup(context) {
    /** The child helper: every attached item view, hidden ones included. */
    @JvmField
    val w = Children()

    /** The recycler: holders of detached views kept for reuse. */
    @JvmField
    val i = Recycler()

    /** The layout state. */
    @JvmField
    val v0 = State()

    /** The layout manager. */
    @JvmField
    var D = LayoutManager()

    /** Set when positions moved since the last layout. */
    @JvmField
    var y0 = false

    /** Set when items changed since the last layout. */
    @JvmField
    var z0 = false

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {}

    inner class Children {
        /** Views kept attached but hidden from the layout manager, such as ones animating out. */
        @JvmField
        val hiddenViews = ArrayList<View>()

        fun unfilteredChildCount() = childCount

        fun unfilteredChildAt(index: Int): View = getChildAt(index)
    }

    class Recycler {
        @JvmField
        val cachedViews = ArrayList<ItemHolder?>()

        fun recycleCachedViewAt(index: Int) {
            cachedViews.removeAt(index)
        }
    }

    class State {
        @JvmField
        var structureChanged = false
    }

    open class LayoutManager {
        open fun onItemsAdded(positionStart: Int, itemCount: Int) {}

        open fun onItemsRemoved(positionStart: Int, itemCount: Int) {}

        open fun onItemsUpdated(positionStart: Int, itemCount: Int) {}

        open fun onItemsMoved(from: Int, to: Int) {}
    }

    companion object {
        /** The holder of an item view. */
        @JvmStatic
        fun J(view: View): ItemHolder? = (view.layoutParams as? ItemLayoutParams)?.holder
    }
}
