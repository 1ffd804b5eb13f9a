package runtime

import observe.ReadObserver

/** The scope a disposable effect's body runs in. */
class EffectScope

/** Records the state values a composition reads, so it can be redone when they change. */
class CompositionState : ReadObserver {
    val reads = LinkedHashSet<Any?>()

    fun recordRead(value: Any?) {
        reads.add(value)
    }

    override fun onRead(value: Any?) = recordRead(value)
}
