// Stand-in for WorkManager's work database (work-runtime, a Room database): the ids of the work
// waiting to be scheduled.
package androidx.work.impl

open class WorkDatabase {
    val workIds = ArrayList<String>()
}
