/*
 * Declares an empty class that holds no state.
 */
package app.media

class LoadData
