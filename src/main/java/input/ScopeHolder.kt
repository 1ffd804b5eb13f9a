package input

/**
 * Pointer-input scope of a composable: the host hands over each finished gesture as the pointer's
 * positions along the gesture axis, from down to up.
 */
interface ScopeHolder {
    /** Suspends until the next gesture ends; null once the input is closed. */
    suspend fun awaitGesture(): FloatArray?
}
