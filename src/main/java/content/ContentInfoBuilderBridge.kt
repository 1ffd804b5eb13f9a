/*
 * Describes a builder that takes extras, a link URI and flags, then builds ContentInfoData.
 */
package content

import android.net.Uri
import android.os.Bundle

interface ContentInfoBuilderBridge {
    fun build(): ContentInfoData

    fun setExtras(extras: Bundle?)

    fun setUri(linkUri: Uri?)

    fun setFlags(flags: Int)
}
