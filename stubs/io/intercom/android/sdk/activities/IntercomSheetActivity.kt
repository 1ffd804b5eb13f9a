// Stand-in for the Intercom SDK's sheet activity: i takes the result of an activity it started.
package io.intercom.android.sdk.activities

import android.app.Activity
import app.activityresult.ActivityOutcome

class IntercomSheetActivity : Activity() {
    var outcome: ActivityOutcome? = null
        private set

    companion object {
        @JvmStatic
        fun i(activity: IntercomSheetActivity, outcome: ActivityOutcome) {
            activity.outcome = outcome
        }
    }
}
