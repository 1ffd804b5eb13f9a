// Stand-in for Sentry Android replay's capture strategy (obfuscated c_2): i is its segment cache,
// none before the replay starts.
package io.sentry.android.replay.capture

import io.sentry.android.replay.ReplayCache

class c_2(@JvmField val i: ReplayCache?)
