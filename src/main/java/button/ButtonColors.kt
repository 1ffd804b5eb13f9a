/*
 * An empty class, the type of TextField's colors argument.
 */
package button

class ButtonColors
