/*
 * Declares an empty theme spec type with no members or state.
 */
package theme

class ThemeSpec
