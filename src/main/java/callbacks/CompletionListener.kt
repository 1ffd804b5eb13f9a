/*
 * Lets code in the callbacks package refer to Ably's realtime CompletionListener by this shorter
 * name.
 */
package callbacks

typealias CompletionListener = io.ably.lib.realtime.CompletionListener
