/*
 * Keeps a view reference that callers may replace at any time.
 */
package tracking

import android.view.View

class ViewTracker(@JvmField var view: View)
