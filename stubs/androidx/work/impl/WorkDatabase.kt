// Stand-in for WorkManager's database (not on Maven Central): the ids of the work waiting to be
// scheduled.
package androidx.work.impl

abstract class WorkDatabase {
    val workIds = ArrayList<String>()
}
