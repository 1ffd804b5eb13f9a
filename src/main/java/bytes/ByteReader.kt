/*
 * An alias that makes app.mediautil.ByteReader usable under the package bytes.
 */
package bytes

typealias ByteReader = app.mediautil.ByteReader
