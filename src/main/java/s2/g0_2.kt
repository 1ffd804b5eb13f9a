package s2

/** Tells [listener] that the track with [config] was released; [kind] 12 is the only case. */
class g0_2(private val listener: k8.b_2, private val config: R2.d_2?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        listener.a(config)
    }
}
