/*
 * Holds the pause bookkeeping for one sign-in, so the covered time can be added up across pause
 * and resume.
 */
package platformsupport

/**
 * The time the app spent covered (paused) while one sign-in ran. [pausedAt] is the elapsed realtime
 * of the open pause, or -1 when not paused; both are changed while holding the watch.
 */
class CoverWatch {
    var pausedAt: Long = -1L
    var coveredMillis: Long = 0L
}
