package transform

import app.core.MultiWrapper
import util.HandlerWrapper

typealias EditedMediaItem = androidx.media3.transformer.EditedMediaItem

/** Where the next read starts and how long the file is. */
class ReadRequest {
    @JvmField
    var position = 0L

    @JvmField
    var fileSize = -1L
}

/** The thread that reads, through its handler; it takes no work once released. */
class Worker(@JvmField val handler: HandlerWrapper) {
    @JvmField
    var released = false

    fun verifyActive() {
        check(!released) { "Worker released" }
    }
}

class Transformer(@JvmField val worker: Worker) {
    @JvmField
    val request = ReadRequest()
}

class ListenerBinding(@JvmField val owner: MultiWrapper)
