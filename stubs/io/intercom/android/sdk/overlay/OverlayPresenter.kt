// Stand-in for the Intercom SDK's overlay presenter (an outside service): keeps the overlay state
// an update gives it for an activity.
package io.intercom.android.sdk.overlay

import android.app.Activity
import io.intercom.android.sdk.Intercom

class OverlayPresenter {
    var host: String? = null
    var conversations: List<*>? = null
    var visibility: Intercom.Visibility? = null
    var activity: Activity? = null

    companion object {
        @JvmStatic
        fun c(presenter: OverlayPresenter, host: String, conversations: List<*>, visibility: Intercom.Visibility, activity: Activity) {
            presenter.host = host
            presenter.conversations = conversations
            presenter.visibility = visibility
            presenter.activity = activity
        }
    }
}
