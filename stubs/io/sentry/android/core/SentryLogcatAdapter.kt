// Stand-in for Sentry Android's logcat adapter under its plain name: the same object as u_2.
package io.sentry.android.core

typealias SentryLogcatAdapter = u_2
