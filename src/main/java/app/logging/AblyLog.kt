package app.logging

/** The realtime client's log: the push code's J8.l_2 under its readable name. */
typealias AblyLog = J8.l_2
