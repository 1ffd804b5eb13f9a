package transform

import android.content.Context
import app.core.VersionInfo
import components.InstanceFactory
import version.VersionSource

/** Builds the [tag] library's VersionInfo (merged lambda, [kind] 21), its version read by [source] from the Context. */
class KindedFactory(private val tag: String, private val source: VersionSource, @JvmField val kind: Int) : InstanceFactory {
    override fun create(lookup: (Class<*>) -> Any?): Any =
        VersionInfo(tag, source.extract(lookup(Context::class.java) as Context))
}
