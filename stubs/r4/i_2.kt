// Stand-in for WorkManager's Schedulers (work-runtime, shrunk name): hands the database's waiting
// work to every scheduler.
package r4

import androidx.work.impl.WorkDatabase

object i_2 {
    fun b(config: q4.b_2, db: WorkDatabase, schedulers: List<g_2>) {
        if (db.workIds.isEmpty()) return
        schedulers.forEach { it.a(db.workIds.toList()) }
    }
}
