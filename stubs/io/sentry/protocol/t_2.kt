// Stand-in for Sentry's id under its shrunk name: the sentry artifact's own SentryId.
package io.sentry.protocol

typealias t_2 = SentryId
