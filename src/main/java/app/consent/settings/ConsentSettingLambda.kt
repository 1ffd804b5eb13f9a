/*
 * Applies one setting change to a shared ConsentConfig, using an index fixed at construction so
 * that one function type can serve every setting. The incoming value is cast to the type that
 * setting needs, so a value of the wrong type throws ClassCastException instead of being ignored.
 */
package app.consent.settings

import app.consent.ConsentConfig
import app.consent.ConsentStatus

/**
 * Writes a new setting value into [config]; [index] selects which setting is written.
 */
class ConsentSettingLambda(val config: ConsentConfig, val index: Int) : (Any) -> Unit {
    override fun invoke(newValue: Any) {
        // Any index outside 0 to 9, including negative ones, falls through to the else branch and
        // writes sessionReplayWifiOnly.
        when (index) {
            0 -> {
                // Unknown values leave the current status unchanged.
                when (newValue as String) {
                    "always" -> config.consentStatus = ConsentStatus.ALWAYS
                    "never" -> config.consentStatus = ConsentStatus.NEVER
                    "identifiedOnly" -> config.consentStatus = ConsentStatus.IDENTIFIED_ONLY
                }
            }
            1 -> config.crashReportingEnabled = newValue as Boolean
            2 -> config.analyticsEnabled = newValue as Boolean
            3 -> config.replayEnabled = newValue as Boolean
            // Casting to Number accepts any numeric type, and toInt truncates, so 2.7 is stored as
            // 2.
            4 -> config.replayCellularQuality = (newValue as Number).toInt()
            5 -> config.replayWifiQuality = (newValue as Number).toInt()
            6 -> config.sessionReplayCellularQuality = (newValue as Number).toInt()
            7 -> config.sessionReplayWifiQuality = (newValue as Number).toInt()
            8 -> config.sessionReplayEnabled = newValue as Boolean
            9 -> config.replayWifiOnly = newValue as Boolean
            else -> config.sessionReplayWifiOnly = newValue as Boolean
        }
    }
}
