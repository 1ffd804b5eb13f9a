package k8

/** Told when an audio track with the given configuration has been released. */
fun interface b_2 {
    fun a(config: R2.d_2?)
}
