// Stand-in for Play services' Task (not on Maven Central): the result of an asynchronous operation.
package com.google.android.gms.tasks

abstract class Task<TResult>
