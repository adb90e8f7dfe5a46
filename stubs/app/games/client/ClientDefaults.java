// Stand-in for the Games API client's defaults, which ClientFactory type 0 reads.
package app.games.client;

public final class ClientDefaults {
    public static final ClientDefaults INSTANCE = new ClientDefaults();

    private ClientDefaults() {
    }
}
