/*
 * Checks that ConsentSettingLambda writes a value into the ConsentConfig field chosen by its
 * index. Index 0 parses a status string, and the other indices set boolean flags or integer
 * qualities.
 */
package app.consent.settings

import app.consent.ConsentConfig
import app.consent.ConsentStatus
import org.junit.Assert.assertEquals
import org.junit.Test

class ConsentSettingLambdaTest {
    private val config = ConsentConfig()

    /**
     * Each call builds a fresh lambda for one index, and all of them write into the shared config.
     */
    private fun set(index: Int, value: Any) = ConsentSettingLambda(config, index).invoke(value)

    @Test
    fun statusStringsMapAndUnknownKeepsTheStatus() {
        set(0, "never")
        assertEquals(ConsentStatus.NEVER, config.consentStatus)
        set(0, "identifiedOnly")
        set(0, "bogus")
        // The unrecognised string left the IDENTIFIED_ONLY status from the previous call in place.
        assertEquals(ConsentStatus.IDENTIFIED_ONLY, config.consentStatus)
        set(0, "always")
        assertEquals(ConsentStatus.ALWAYS, config.consentStatus)
    }

    @Test
    fun flagsAndQualitiesLandInTheirFields() {
        // The indices receive true and false alternately. Index -1 ends up in
        // sessionReplayWifiOnly.
        listOf(1, 2, 3, 8, 9, -1).forEachIndexed { i, index -> set(index, i % 2 == 0) }
        // The values 4.9 to 7.9 are stored as 4 to 7, so the fraction is dropped, not rounded.
        listOf(4, 5, 6, 7).forEach { set(it, it + 0.9) }
        with(config) {
            assertEquals(
                listOf(true, false, true, false, true, false),
                listOf(crashReportingEnabled, analyticsEnabled, replayEnabled, sessionReplayEnabled, replayWifiOnly, sessionReplayWifiOnly),
            )
            assertEquals(
                listOf(4, 5, 6, 7),
                listOf(replayCellularQuality, replayWifiQuality, sessionReplayCellularQuality, sessionReplayWifiQuality),
            )
        }
    }
}
