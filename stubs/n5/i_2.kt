// Stand-in for the Firebase datatransport runtime's transport context, under its shrunk name.
package n5

/** Where an event goes: the name [a] of its transport backend. */
class i_2(@JvmField val a: String)
