// Stand-in for Play services' ApiException, under its shrunk name.
package B5

import com.google.android.gms.common.api.Status

/** A failed API call, carrying its [status]. */
class o_2(@JvmField val status: Status) : Exception("${status.statusCode}: ${status.statusMessage}")
