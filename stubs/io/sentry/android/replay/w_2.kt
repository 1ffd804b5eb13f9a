// Stand-in for Sentry Android replay's screenshot recorder config (obfuscated w_2): recording
// width a, height b, frame rate e and bit rate f.
package io.sentry.android.replay

class w_2(@JvmField val a: Int, @JvmField val b: Int, @JvmField val e: Int, @JvmField val f: Int)
