/*
 * Joins two strings; a null second string appends the text "null".
 */
package text

object Strings {
    @JvmStatic
    fun concat(first: String, second: String?): String = first + second
}
