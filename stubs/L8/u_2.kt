// Stand-in for the Flutter engine's view (FlutterView), under its shrunk name.
package L8

import android.content.Context
import android.view.View

/** The view that hosts Flutter's content and takes its text input. */
open class u_2(context: Context) : View(context)
