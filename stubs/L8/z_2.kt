// Stand-in for the Flutter engine's embedder key responder, under its shrunk name: its pressed-keys map.
package L8

/** The embedder's key responder; [e] maps each pressed physical key to its logical key. */
class z_2 : B_2 {
    @JvmField
    val e = HashMap<Long, Long>()
}
