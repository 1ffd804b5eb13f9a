package session.replay

import androidx.compose.ui.semantics.SemanticsPropertyKey

/** Semantics a Compose node sets to be masked (true) or shown (false) in the replay. */
object ReplaySemantics {
    @JvmField
    val maskKey = SemanticsPropertyKey<Boolean>("ReplayMask")
}
