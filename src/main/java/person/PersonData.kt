/*
 * A mutable record of a person's fields, each null or false until set.
 */
package person

class PersonData {
    @JvmField var name: String? = null
    @JvmField var icon: Any? = null
    @JvmField var uri: String? = null
    @JvmField var key: String? = null
    @JvmField var isBot = false
    @JvmField var isImportant = false
}
