package app.media

import java.util.concurrent.Executor

/** Holds the executor that work handed off from a broadcast runs on. */
class ExecutorHolder(@JvmField val executor: Executor)
