package content

import app.adapter.ContentInfoHolder

/** Content passed between apps, with its source and flags. */
class ContentInfoData(@JvmField val holder: ContentInfoHolder)
