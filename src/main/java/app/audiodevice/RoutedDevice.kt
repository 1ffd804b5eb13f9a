/*
 * Declares an empty class whose instances hold no state.
 */
package app.audiodevice

class RoutedDevice
