// Stand-in for Firebase Messaging's request to a bound service: b is the completion the requester
// waits on, which the requester's callback completes with its result.
package com.google.firebase.messaging

class E_2 {
    @JvmField
    val b = X5.h_2()
}
