// Stand-in for Play Games' log helper under the names TaskHelper and AssetWebResourceClient use: the tag
// messages are written under, and the logger whose tag isLoggable checks (Preconditions' log settings).
package app.games.internal;

public final class GamesLog {
    public static final Logger logger = new Logger(Preconditions.logConfig.tag);
    public static final Logger logConfig = logger;

    private GamesLog() {
    }

    public static String tagFor(String name) {
        return Preconditions.tag(name);
    }

    public static String buildTag(String name) {
        return tagFor(name);
    }

    public static final class Logger {
        public final Object tag;

        Logger(Object tag) {
            this.tag = tag;
        }
    }
}
