// Stand-in for the Firebase datatransport runtime's backend, under its shrunk name.
package l5

/** A transport backend; [a] decorates an event before it is stored. */
fun interface c_2 {
    fun a(event: n5.h_2): n5.h_2
}
