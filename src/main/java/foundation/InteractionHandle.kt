/*
 * Lets foundation code refer to app.ui.InteractionSource as InteractionHandle.
 */
package foundation

typealias InteractionHandle = app.ui.InteractionSource
