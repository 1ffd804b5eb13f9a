/*
 * Declares an empty class; it has no fields or methods.
 */
package lazy

class LazyItems
