package runtime

import changes.ChangeList

/** The slot reader a composer works through. */
class ScopeState

/** A reference to movable content. */
class ContentReference

/** Where the composer records its changes, and whether it records now. */
class ChangeTracker(@JvmField var changeList: ChangeList) {
    @JvmField
    var isActive = true
}

/** The composer's working state that nested composition saves and restores. */
class NodeComposer(@JvmField val changeTracker: ChangeTracker) {
    @JvmField var currentScope: ScopeState? = null
    @JvmField var groupCounts: Any? = null
    @JvmField var pendingScopes: Any? = null
}
