// Stand-in for Play services' API call status: a code and an optional message.
package com.google.android.gms.common.api

class Status(@JvmField val statusCode: Int, @JvmField val statusMessage: String?)
