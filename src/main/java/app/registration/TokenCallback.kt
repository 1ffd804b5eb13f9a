package app.registration

import io.ably.lib.types.Callback

/** Takes the push registration token, or the error that kept it. */
typealias TokenCallback = Callback<String?>
