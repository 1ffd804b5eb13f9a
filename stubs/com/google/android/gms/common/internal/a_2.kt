// Stand-in for Play services' base service client (BaseGmsClient) under its shrunk name: no service is bound.
package com.google.android.gms.common.internal

open class a_2 {
    /** The scopes the client asks for. */
    @JvmField
    val w: Set<Any> = HashSet()

    /** Holds the failure listener, if one is set. */
    @JvmField
    var o: Holder? = null

    /** The scopes of the last request for the service's interface. */
    @JvmField
    var requestedScopes: Set<Any>? = null

    /** Requests the service's interface; the stand-in only keeps the request. */
    fun c(accountAccessor: Any?, scopes: Set<Any>) {
        requestedScopes = scopes
    }

    class Holder(@JvmField val value: Any?)
}
