// Stand-in for the Compose runtime's composition locals (obfuscated e0.q0_2 and e0.Y0_2): a local
// that hands out the value its default factory makes when nothing provides one.
package e0

open class q0_2<T>(internal val defaultFactory: () -> T)

class Y0_2<T>(defaultFactory: () -> T) : q0_2<T>(defaultFactory)
