// Stand-in for a library clock (datatransport's Clock, Crashlytics' CurrentTimeProvider); kind is the
// merged class's, and every kind reads the wall clock.
package app.time

class TimeSource(@JvmField val kind: Int) {
    /**
     * The wall clock for every kind; datatransport's uptime clock reads
     * SystemClock.elapsedRealtime instead.
     */
    fun getCurrentTimeMillis(): Long = System.currentTimeMillis()
}
