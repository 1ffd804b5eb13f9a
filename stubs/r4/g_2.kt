// Stand-in for WorkManager's Scheduler (work-runtime, shrunk name): b cancels work by id, a
// schedules work.
package r4

interface g_2 {
    fun b(id: String?)

    fun a(workIds: List<String>)
}
