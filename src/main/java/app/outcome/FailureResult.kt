package app.outcome

/** A failed outcome carrying its [exception]. */
class FailureResult(@JvmField val exception: Throwable)
