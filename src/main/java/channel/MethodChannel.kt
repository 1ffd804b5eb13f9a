/*
 * Lets code in the channel package refer to app.channel.DartChannel as MethodChannel.
 */
package channel

typealias MethodChannel = app.channel.DartChannel
