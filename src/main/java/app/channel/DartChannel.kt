package app.channel

/** A method channel to the Dart side of the app: one thing with Flutter's method channel. */
typealias DartChannel = V8.r_2
