/*
 * Pairs a set of flags with a map from string keys to allowed classes; DEFAULT leaves both empty.
 */
package app.strictmode

import java.util.LinkedHashMap

class StrictModePolicy(val flags: Set<Any>, allowedViolations: Map<String, Set<Class<*>>>) {

  /**
   * The LinkedHashMap copy keeps the caller's entry order, and later changes to the caller's map
   * do not reach it.
   */
  val allowedViolations: Map<String, Set<Class<*>>> = LinkedHashMap(allowedViolations)

  public companion object {
    @JvmField
    public val DEFAULT: StrictModePolicy = StrictModePolicy(
      emptySet(),
      emptyMap(),
    )
  }
}
