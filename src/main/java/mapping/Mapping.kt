package mapping

import messages.ResultItem

object Mapping {
    /** The item as the app keeps it; parsed items need no change, so each comes back as it is. */
    @JvmStatic
    fun convert(item: ResultItem?): Any? = item
}
