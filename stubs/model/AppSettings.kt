// Stand-in for Crashlytics' settings: when they expire, the session settings and feature flags, and the
// on-demand upload rate and back-off.
package model

import features.FeatureFlags
import session.SessionSettings

class AppSettings(
    @JvmField val expiresAtMillis: Long,
    @JvmField val session: SessionSettings,
    @JvmField val features: FeatureFlags,
    @JvmField val onDemandUploadRatePerMinute: Double,
    @JvmField val onDemandBackoffBase: Double,
    @JvmField val onDemandBackoffStepDurationSeconds: Int,
)
