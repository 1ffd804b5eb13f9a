package app.results

import java.io.Serializable
import java.util.HashMap

/** Reports a result, or a database that failed to open. */
interface ResultHandler {
    fun onSuccess(value: Serializable?)

    fun openDatabase(dbpath: String?, attribute: HashMap<*, *>?)
}
