package G0

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.semantics.SemanticsNode

/** Class-loader lookups, and the root semantics node of a Compose layout tree. */
object c_2 {
    /** [loader], or the system class loader when there is none (a class of the boot loader). */
    @JvmStatic
    fun i(loader: ClassLoader?): ClassLoader = loader ?: ClassLoader.getSystemClassLoader()

    fun c(root: LayoutNode, mergingEnabled: Boolean): SemanticsNode = SemanticsNode(root)
}
