package connection

/** The result of connecting to a Play service: status 0 is success. */
class ConnectionOutcome(@JvmField val statusCode: Int)
