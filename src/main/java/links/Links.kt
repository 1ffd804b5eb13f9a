package links

fun interface LinkListener {
    fun a(link: LinkTarget)
}

sealed class LinkTarget {
    abstract val listener: LinkListener?
}

class UrlLink(@JvmField val url: String, override val listener: LinkListener? = null) : LinkTarget()

class ClickableLink(@JvmField val tag: String, override val listener: LinkListener?) : LinkTarget()

/** A link annotation on a range of text. */
class AnnotatedRange(@JvmField val item: Any?)
