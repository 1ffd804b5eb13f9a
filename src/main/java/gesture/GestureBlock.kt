package gesture

import kotlin.jvm.internal.Ref

/**
 * What one gesture detector run calls back, slot by slot. [travel] holds the last gesture's travel.
 */
class GestureBlock(
    @JvmField val leading: (Float, Float) -> Boolean,
    @JvmField val travel: Ref.FloatRef,
    @JvmField val onCancel: (() -> Unit)?,
    @JvmField val onDragStart: (Float) -> Unit,
    @JvmField val onDismiss: () -> Unit,
    @JvmField val trailing: (Float, Float) -> Boolean,
    @JvmField val onClick: (Float) -> Unit,
    @JvmField val onEnd: (() -> Unit)?
)
