/*
 * An empty class; ItemSink.consume takes these one at a time.
 */
package app.trim

class SinkItem
