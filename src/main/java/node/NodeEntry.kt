/*
 * Declares an empty class with no fields, methods or state.
 */
package node

class NodeEntry
