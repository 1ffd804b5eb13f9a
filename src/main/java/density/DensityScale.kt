/*
 * Lets density code refer to app.unit.Density as DensityScale.
 */
package density

typealias DensityScale = app.unit.Density
