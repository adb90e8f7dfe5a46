// Stand-in for Crashlytics' settings JSON transforms: version is the transform's kind (6 the defaults,
// 7 settings version 3), and defaultSettings the defaults, valid for an hour from now.
package settings

import app.time.TimeSource
import features.FeatureFlags
import model.AppSettings
import session.SessionSettings

class SettingsJsonTransform(@JvmField val version: Int) {
    companion object {
        @JvmStatic
        fun defaultSettings(time: TimeSource): AppSettings =
            AppSettings(time.getCurrentTimeMillis() + 3600 * 1000L, SessionSettings(8), FeatureFlags(true, false, false), 10.0, 1.2, 60)
    }
}
