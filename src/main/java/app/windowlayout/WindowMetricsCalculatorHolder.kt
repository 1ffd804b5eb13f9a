package app.windowlayout

/**
 * Single instance, shared by every caller.
 */
object WindowMetricsCalculatorHolder : WindowMetricsCalculator
