package listing

import items.ItemSource

/** What a lazy list draws: its [source], the [content] of each item and how many there are. */
class ItemProvider(@JvmField val source: ItemSource, @JvmField val content: Function1<*, *>, @JvmField val itemCount: Int)
