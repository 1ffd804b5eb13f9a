// Stand-in for the Flutter engine's keyboard channel, under its shrunk name.
package U8

/** The keyboard channel; [e] is the keyboard manager that answers its state, null until one is set. */
class a_2 {
    @JvmField
    var e: Any? = null
}
