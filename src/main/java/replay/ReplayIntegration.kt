/*
 * Gives session.replay.ReplayController a second name; both refer to one type.
 */
package replay

typealias ReplayIntegration = session.replay.ReplayController
