package layout

/** A measured item ready to be placed. */
class PlacedItem

/** A layout's placement scope; it records each item with its packed position. */
class Placer {
    val placed = ArrayList<Pair<PlacedItem, Long>>()

    companion object {
        fun placeRelative(placer: Placer, item: PlacedItem, position: Long) {
            placer.placed.add(item to position)
        }
    }
}
