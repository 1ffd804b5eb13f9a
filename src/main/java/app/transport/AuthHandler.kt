package app.transport

/** The server asked for fresh credentials: [manager]'s client renews them. */
class AuthHandler(@JvmField val manager: ConnectionController) : Runnable {
    override fun run() = manager.ably.renewAuth.run()
}
