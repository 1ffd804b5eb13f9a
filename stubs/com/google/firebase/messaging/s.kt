// Stand-in for Firebase Messaging's push message (RemoteMessage): the payload read from a
// broadcast's extras.
package com.google.firebase.messaging

import android.os.Bundle

class s(@JvmField val a: Bundle?)
