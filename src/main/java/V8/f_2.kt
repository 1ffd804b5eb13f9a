package V8

typealias f_2 = app.messaging.Messenger
