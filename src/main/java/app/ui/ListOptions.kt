/*
 * An empty class, passed as the options to ListItem and ListRange.
 */
package app.ui

class ListOptions
