// Stand-in for an obfuscated Firebase Messaging class (not on Maven Central) that the app uses as its paging hint state.
package com.google.firebase.messaging

import paging.AccessHint
import support.HintAction

open class t_2 {
    /** The latest hint that came from an item access. */
    @JvmField
    var accessHint: AccessHint? = null

    /** Takes a viewport hint: an access hint is kept, then the action is handed back. */
    open fun j(accessHint: AccessHint?, action: HintAction): Any? {
        synchronized(this) {
            if (accessHint != null) this.accessHint = accessHint
        }
        return action
    }
}
