/*
 * Mutable popup placement: a window token, a display id and four edges. toBundle copies the ints
 * under "popupLocationInfo." keys with gravity fixed at 0. The token is left out, and
 * ConnectionInfoParcel carries it separately.
 */
package app.games.internal;

import android.os.Bundle;
import android.os.IBinder;

public final class PopupLocationInfo {
    public IBinder windowToken;
    public int bottom;
    public int displayId;
    public int left;
    public int right;
    public int top;

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("popupLocationInfo.gravity", 0);
        bundle.putInt("popupLocationInfo.displayId", this.displayId);
        bundle.putInt("popupLocationInfo.left", this.left);
        bundle.putInt("popupLocationInfo.top", this.top);
        bundle.putInt("popupLocationInfo.right", this.right);
        bundle.putInt("popupLocationInfo.bottom", this.bottom);
        return bundle;
    }
}
