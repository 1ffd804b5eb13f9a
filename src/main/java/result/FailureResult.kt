/*
 * Lets this package use app.outcome.FailureResult under its short name.
 */
package result

typealias FailureResult = app.outcome.FailureResult
