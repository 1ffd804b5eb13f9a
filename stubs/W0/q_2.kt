// Stand-in for Jetpack Compose's semantics property keys (compose-ui, shrunk names): editable
// text z, password D, sensitive data I and content description a.
package W0

import androidx.compose.ui.semantics.SemanticsPropertyKey

object q_2 {
    val z = SemanticsPropertyKey<Any>("EditableText")
    val D = SemanticsPropertyKey<Unit>("Password")
    val I = SemanticsPropertyKey<Boolean>("SensitiveData")
    val a = SemanticsPropertyKey<List<String>>("ContentDescription")
}
