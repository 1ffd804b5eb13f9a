package app.collection

/** A growable list of longs: the first [size] values of [content]. */
class LongBuffer(capacity: Int) {
    var content = LongArray(capacity)
    var size = 0
}
