/*
 * Reports whether Play Games is on by reading the process-wide initialized flag.
 */
package platformsupport

import playgames.PlayGamesState

/** Whether Play Games is on in this process: the flag the application sets once the SDK is initialized. */
object PlatformFlags {
    val enabled: Boolean
        get() = PlayGamesState.initialized
}
