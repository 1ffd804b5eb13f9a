// Stand-in for the Flutter engine's view (FlutterView), under its shrunk name.
package L8

import android.content.Context
import android.view.View

open class u_2(context: Context) : View(context)
