// Stand-in for WorkManager's database (not on Maven Central), as a type.
package androidx.work.impl

abstract class WorkDatabase
