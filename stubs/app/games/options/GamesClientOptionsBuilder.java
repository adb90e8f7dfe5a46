// Stand-in for the builder of the Games API's client options; its default follows the activities.
package app.games.options;

public final class GamesClientOptionsBuilder {
    public GamesClientOptions build() {
        return new GamesClientOptions(new GamesClientOptions.ActivitySettings(true));
    }
}
