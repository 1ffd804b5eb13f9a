// Stand-in for datatransport's discovery service: a service declared in the manifest only for the
// "backend:<class>" metadata the backend registry reads from it.
package com.google.android.datatransport.runtime.backends

import android.app.Service
import android.content.Intent

class TransportBackendDiscovery : Service() {
    override fun onBind(intent: Intent?) = null
}
