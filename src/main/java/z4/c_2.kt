package z4

/** A merged holder; for push requests [i] is the REST client they go through. */
class c_2(@JvmField var i: Any?)
