package anim

/** The decay spec and the animation state's functions under the names this package's callers use. */
typealias DecaySpec = app.common.DecaySpec

typealias AnimationStates = app.adapter.AnimStates
