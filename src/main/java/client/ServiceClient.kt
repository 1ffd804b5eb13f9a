package client

import com.google.android.gms.common.internal.a_2

/** The app's client of a Play service. */
class ServiceClient : a_2()
