package effects

/** Case 5: a disposable effect's result, holding [value]. */
class CaseDisposable(val value: Any, val caseIndex: Int)
