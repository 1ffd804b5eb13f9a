/*
 * Exposes collection.ObjectVector under the vectors package through a type alias.
 */
package vectors

typealias ObjectVector = collection.ObjectVector
