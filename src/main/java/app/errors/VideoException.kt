/*
 * Declares an exception type that carries only a message.
 */
package app.errors

class VideoException(message: String) : Exception(message)
