package app.activityresult

import android.content.Intent

/** What a started activity handed back: its result code and data. */
class ActivityOutcome(@JvmField val resultCode: Int, @JvmField val data: Intent?)
