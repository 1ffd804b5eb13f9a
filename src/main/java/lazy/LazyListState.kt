/*
 * Declares a class with no members; instances carry no state.
 */
package lazy

class LazyListState
