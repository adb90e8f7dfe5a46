// Stand-in for the Play Store's install referrer service (GetInstallReferrerService), which this machine
// lacks: the Play Install Referrer library binds to it; a run or a test registers one with the referrer
// it holds, and one whose Play Store process has gone throws as a dead binder does.
package playstore;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

public final class InstallReferrerService extends IGetInstallReferrerService.Stub {
    private final String referrer;
    private final long clickSeconds;
    private final long installBeginSeconds;
    private final boolean gone;

    public InstallReferrerService(String referrer, long clickSeconds, long installBeginSeconds, boolean gone) {
        this.referrer = referrer;
        this.clickSeconds = clickSeconds;
        this.installBeginSeconds = installBeginSeconds;
        this.gone = gone;
    }

    /** The referrer details it holds. */
    @Override
    public Bundle c(Bundle request) throws RemoteException {
        if (gone) {
            throw new DeadObjectException();
        }
        // Only these three keys are filled; the instant-app flag, server timestamps and install
        // version that Play also returns read as false, 0 or null.
        Bundle details = new Bundle();
        details.putString("install_referrer", referrer);
        details.putLong("referrer_click_timestamp_seconds", clickSeconds);
        details.putLong("install_begin_timestamp_seconds", installBeginSeconds);
        return details;
    }
}
