/*
 * Declares a class with no members, so it holds no state.
 */
package layout

class LayoutEntry
