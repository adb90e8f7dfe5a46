// Stand-in for Crashlytics' analytics event logger, which TaskHelper implements without Analytics.
package app.crash

import android.os.Bundle

interface EventLogger {
    fun logSkippedEvent(bundle: Bundle)
}
