/*
 * Declares Monitor, a class with no fields, methods or constructor parameters.
 */
package concurrent

class Monitor
