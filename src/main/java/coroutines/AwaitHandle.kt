package coroutines

/** A waiter's entry in a waiters.WaiterList. */
class AwaitHandle
