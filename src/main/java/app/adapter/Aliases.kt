package app.adapter

/** The animation types under the names this package uses; the anim package holds them. */
typealias AnimVector = anim.AnimVector
typealias FloatAnimation = anim.FloatSpec
typealias FloatSpring = anim.FloatSpringSpec
typealias IndexedAnimations = anim.SpecProvider
