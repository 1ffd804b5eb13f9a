package app.adapter

import android.view.ContentInfo

/** Holds the platform content info (API 31 and later). */
class ContentInfoHolder(@JvmField val contentInfo: ContentInfo)
