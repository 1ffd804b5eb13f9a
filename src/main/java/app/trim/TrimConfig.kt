/*
 * An empty class with no fields, state or methods of its own.
 */
package app.trim

class TrimConfig
