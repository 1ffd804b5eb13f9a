// Stand-in for an obfuscated holder of the application context, [e], from the event transport runtime.
package io.sentry.transport

class q_2(@JvmField val e: Any?)
