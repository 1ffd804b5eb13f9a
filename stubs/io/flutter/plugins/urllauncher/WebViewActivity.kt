// Stand-in for the url_launcher plugin's in-app WebView activity.
package io.flutter.plugins.urllauncher

import android.app.Activity

class WebViewActivity : Activity()
