/*
 * Gives the nested class an alias in this package.
 */
package app.insets

typealias WindowInsetsState = O1.l0_2
