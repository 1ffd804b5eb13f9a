/*
 * An empty class, passed as the handler to ListItem and ListRange.
 */
package app.ui

class ListItemScope
