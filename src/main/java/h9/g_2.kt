package h9

typealias g_2 = app.webview.PigeonCallback
