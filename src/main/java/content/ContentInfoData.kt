/*
 * Wraps a ContentInfoHolder, which callers reach through the holder field.
 */
package content

import app.adapter.ContentInfoHolder

class ContentInfoData(@JvmField val holder: ContentInfoHolder)
