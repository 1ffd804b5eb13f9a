/*
 * Wraps a platform ContentInfo in a field for callers to read.
 */
package app.adapter

import android.view.ContentInfo

class ContentInfoHolder(@JvmField val contentInfo: ContentInfo)
