// Stand-in for the Play Games SDK's log helper: the tag a class writes under, and the shared
// "Games" tag whose level every check reads; both come from Preconditions.
package app.games.internal;

public final class GamesLog {
    public static final GamesLog logConfig = new GamesLog();

    public final Object tag = Preconditions.logConfig.a;

    private GamesLog() {
    }

    public static String buildTag(String name) {
        return Preconditions.tag(name);
    }
}
