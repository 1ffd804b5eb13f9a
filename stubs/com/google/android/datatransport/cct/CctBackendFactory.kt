// Stand-in for the datatransport CCT backend factory: the type the backend registry creates.
package com.google.android.datatransport.cct

open class CctBackendFactory
