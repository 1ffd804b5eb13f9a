package app.channel

/** A method call's answer: its result, or an error with its code and message (one thing with the sqlite callback). */
typealias ResultCallback = app.sqlite.ResultCallback
