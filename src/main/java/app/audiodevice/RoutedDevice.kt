package app.audiodevice

/** The audio output device playback is routed to. */
class RoutedDevice
