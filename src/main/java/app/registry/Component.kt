/*
 * An empty class with no fields, state or behaviour of its own.
 */
package app.registry

class Component
