package app.activityresult

/** Takes the outcome of an activity started for a result. */
interface ActivityOutcomeCallback {
    fun onOutcome(result: Any?)
}
