// Stand-in for the Play Games SDK's service interface (IGamesService), which its proxy and stubs
// implement.
package app.games.internal;

import android.os.IInterface;

public interface GamesService extends IInterface {
}
