package z4

typealias i_2 = app.core2.MessageChannel
