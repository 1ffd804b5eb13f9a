package G0

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.semantics.SemanticsNode
import io.sentry.util.ClassLoaderUtils

/** Class-loader lookups, and the root semantics node of a Compose layout tree. */
object c_2 {
    /** [loader], or else the thread's context class loader, or the system one (sentry's own lookup). */
    @JvmStatic
    fun i(loader: ClassLoader?): ClassLoader = ClassLoaderUtils.classLoaderOrDefault(loader)

    fun c(root: LayoutNode, mergingEnabled: Boolean): SemanticsNode = SemanticsNode(root)
}
