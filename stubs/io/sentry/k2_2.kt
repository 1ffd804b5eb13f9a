// Stand-in for Sentry's replay type under its shrunk name: the sentry artifact's own enum.
package io.sentry

typealias k2_2 = SentryReplayEvent.ReplayType
