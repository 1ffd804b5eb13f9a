/*
 * A single-method fun interface, so a Kotlin lambda can implement onUpdate.
 */
package listeners

fun interface UpdateListener {
    fun onUpdate()
}
