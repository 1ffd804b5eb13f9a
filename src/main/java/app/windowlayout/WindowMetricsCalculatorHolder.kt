package app.windowlayout

/**
 * Single instance; its init block runs once, on first access.
 */
object WindowMetricsCalculatorHolder : WindowMetricsCalculator {

    init {
        val tag: String = WindowMetricsCalculatorHolder::class.java.simpleName
        val flags = listOf(1, 2, 4, 8, 16, 32, 64, 128)
    }
}
