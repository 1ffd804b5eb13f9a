// Stand-in for Firebase Messaging's wake-lock holder: keeps the wakeful intents whose work is
// running, and b releases the hold on one when its work is done.
package com.google.firebase.messaging

import android.content.Intent

object C_2 {
    @JvmField
    val held: MutableSet<Intent> = HashSet()

    @JvmStatic
    fun b(intent: Intent) {
        synchronized(held) { held.remove(intent) }
    }
}
