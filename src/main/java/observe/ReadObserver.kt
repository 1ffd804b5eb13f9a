/*
 * Receives values through onRead; CompositionState implements it and records each read.
 */
package observe

interface ReadObserver {
    fun onRead(value: Any?)
}
