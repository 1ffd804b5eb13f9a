package channel

/** Flutter's binary messenger, its message handler and its reply, under their readable names. */
typealias MessageHandler = app.messaging.Messenger

typealias BinaryHandler = V8.d_2

typealias ReplyCallback = N8.g_2

/** A serial queue runs its handlers one at a time, in order. */
class QueueOptions(@JvmField val isSerial: Boolean = true)
