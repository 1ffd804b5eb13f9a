package effects

/** A disposable effect's result: case 5 holds [value], case 10 a state [value] and its interaction [handle]. */
class CaseDisposable(val value: Any, val handle: Any?, caseIndex: Int) {
    constructor(value: Any, caseIndex: Int) : this(value, null, caseIndex)
}
