package runtime

import java.util.concurrent.atomic.AtomicInteger

/** A frame clock: [awaiters] wait for the next frame, and [awaiterCount] counts them. */
class FrameClock {
    val lock = Any()
    val awaiters = ArrayList<FrameWaiter>()
    val awaiterCount = AtomicInteger()
}

class FrameWaiter
