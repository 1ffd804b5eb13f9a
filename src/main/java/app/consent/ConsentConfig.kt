/*
 * Mutable consent settings: status defaults to ALWAYS, every feature is off and every quality is
 * zero.
 */
package app.consent

class ConsentConfig {
    var consentStatus: ConsentStatus = ConsentStatus.ALWAYS
    var crashReportingEnabled = false
    var analyticsEnabled = false
    var replayEnabled = false
    var replayCellularQuality = 0
    var replayWifiQuality = 0
    var sessionReplayCellularQuality = 0
    var sessionReplayWifiQuality = 0
    var sessionReplayEnabled = false
    var replayWifiOnly = false
    var sessionReplayWifiOnly = false
}
