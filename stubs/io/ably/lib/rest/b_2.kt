// Stand-in for Ably's shrunk REST client, as far as push requests use it: [x] is the local device,
// whose E() gives the headers that identify it (its identity token, when it has one).
package io.ably.lib.rest

import io.ably.lib.types.Param

class b_2(@JvmField val x: Device) {
    class Device(@JvmField var identityToken: String?) {
        fun E(): Array<Param> = identityToken?.let { arrayOf(Param("X-Ably-DeviceToken", it)) } ?: emptyArray()
    }
}
