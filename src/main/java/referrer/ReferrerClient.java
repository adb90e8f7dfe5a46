package referrer;

import android.content.Context;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

/**
 * The app's install referrer client: the Play Install Referrer library's own client, which binds to the Play
 * Store's referrer service.
 */
public final class ReferrerClient extends InstallReferrerClient {
    private final InstallReferrerClient client;

    public ReferrerClient(Context context) {
        client = InstallReferrerClient.newBuilder(context).build();
    }

    @Override
    public boolean isReady() {
        return client.isReady();
    }

    @Override
    public void startConnection(InstallReferrerStateListener listener) {
        client.startConnection(listener);
    }

    @Override
    public void endConnection() {
        client.endConnection();
    }

    @Override
    public ReferrerDetails getInstallReferrer() throws RemoteException {
        return client.getInstallReferrer();
    }
}
