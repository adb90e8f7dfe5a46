/*
 * Holds the process-wide Play Games initialized flag and the pattern an app id must match.
 */
package playgames;

import java.util.regex.Pattern;

/**
 * Whether this process has initialized the Play Games SDK, and the form of a real app id.
 */
public final class PlayGamesState {
    /** Play Games app ids are the numeric id of the game's Play Console project. */
    public static final Pattern appIdPattern = Pattern.compile("[0-9]{6,24}");

    public static boolean initialized;

    private PlayGamesState() {
    }
}
