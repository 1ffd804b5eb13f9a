/*
 * An empty class, taken as the style argument of TextFieldState.Content.
 */
package app.ui

class TextFieldColors
