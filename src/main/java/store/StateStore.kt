/*
 * Declares an empty state store type with no members.
 */
package store

class StateStore
