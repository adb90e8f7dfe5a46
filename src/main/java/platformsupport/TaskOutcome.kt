/*
 * Names the three ways a timed wait on a Play services task can end.
 */
package platformsupport

/** How a Play services task ended for [await]: with a result, with a failure, or not within its time. */
enum class TaskOutcome {
    SUCCESS,
    FAILED,
    TIMEOUT,
}
