package dispatch

import android.os.Handler

/** A coroutine dispatcher; its steps and delayed tasks are posted to [handler]. */
class HandlerDispatcher(val handler: Handler)
