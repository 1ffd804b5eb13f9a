// Stand-in for Firebase Messaging's request to a bound service: b is the completion the requester
// waits on, c completes it once with its result.
package com.google.firebase.messaging

class E_2 {
    @JvmField
    val b = Completion()

    class Completion {
        var isComplete = false
            private set
        var result: Any? = null
            private set

        @Synchronized
        fun c(value: Any?) {
            if (!isComplete) {
                isComplete = true
                result = value
            }
        }
    }
}
