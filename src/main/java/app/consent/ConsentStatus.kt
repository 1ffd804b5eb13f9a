/*
 * Lists three consent statuses, in their declared order.
 */
package app.consent

enum class ConsentStatus { ALWAYS, NEVER, IDENTIFIED_ONLY }
