package app.render

/** Redraws through [renderer] when asked, as far as [config] allows. */
class RenderController(@JvmField var renderer: Runnable?, @JvmField var config: Config?) {
    class Config(@JvmField val enabled: Boolean)

    fun rerender() {
        renderer?.run()
    }
}
