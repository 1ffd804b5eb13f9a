/*
 * Declares an empty text style holder type with no members.
 */
package style

class TextStyleHolder
