package app.outcome

/** The outcome a pigeon call reports: [value] is the result, or a [FailureResult]. */
class Platform(@JvmField val value: Any?)
