package motion

/** Whether a dispatched touch was consumed. */
enum class MotionResult { CONSUMED, NOT_CONSUMED }
