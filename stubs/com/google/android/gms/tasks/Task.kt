// Stand-in for Play services' Task, under its shrunk member names: a finished task holding its
// result, or the failure it ended with.
package com.google.android.gms.tasks

open class Task<T>(private val result: T?, private val failure: Exception? = null) {
    /** isSuccessful */
    fun m(): Boolean = failure == null

    /** getResult */
    fun i(): T? = result

    /** getException */
    fun h(): Exception? = failure

    /** getResult, as the registration call reads it */
    fun j(): T? = result
}
