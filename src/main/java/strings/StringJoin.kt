/*
 * Appends an int and an end char, then returns the builder's whole text.
 */
package strings

object StringJoin {
    fun finish(builder: StringBuilder, value: Int, end: Char) = builder.append(value).append(end).toString()
}
