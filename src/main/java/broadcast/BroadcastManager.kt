/*
 * Another name for LocalBroadcasts, so both names refer to the same type.
 */
package broadcast

typealias BroadcastManager = app.broadcast.LocalBroadcasts
