package callbacks

/** Case 11 of the merged action: a draw that came too soon after the last one, run later as the replay frame trigger. */
typealias DrawThrottleCallback = app.render.MultiCaseAction
