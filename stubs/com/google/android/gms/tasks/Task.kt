// Stand-in for Play services' Task (not on Maven Central), under its shrunk member names: a finished
// task holding its result, or the failure it ended with.
package com.google.android.gms.tasks

open class Task<TResult>(private val result: TResult? = null, private val failure: Exception? = null) {
    /** isSuccessful */
    fun m(): Boolean = failure == null

    /** getResult */
    fun i(): TResult? = result

    /** getException */
    fun h(): Exception? = failure

    /** getResult, as the registration call reads it */
    fun j(): TResult? = result
}
