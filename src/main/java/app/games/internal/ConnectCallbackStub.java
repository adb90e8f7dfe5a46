/*
 * Turns incoming binder calls from the Games service into task outcomes or replies. Kind 0 settles
 * a TaskCompletionSource with a RecallAccess built from the received session id, or fails it with
 * the received Status. Kind 1 settles it with a GamesConnectResult, or fails it when no result is
 * present. Kind 2 answers code 1001 by writing the held ConnectionInfoParcel into the reply. Codes
 * a kind does not know return false and are left unhandled here.
 */
package app.games.internal;

import android.os.Parcel;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.RecallAccess;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * One stub serves three binder interfaces. interfaceKind, fixed by the constructor, decides how
 * codes are decoded and what target holds.
 */
public final class ConnectCallbackStub extends BinderStub {
    /**
     * A TaskCompletionSource for kinds 0 and 1, or a ConnectionInfoParcel for kind 2. The switch
     * casts it to match.
     */
    public final Object target;
    public final int interfaceKind;

    @Override // app.games.internal.BinderStub
    public final boolean onTransactDefault(int code, Parcel data, Parcel reply) {
        switch (this.interfaceKind) {
            case 0:
                // Code 2 carries success and code 3 carries failure. finishRead runs after the
                // last parcelable is read.
                if (code == 2) {
                    AuthCodeResult authCodeResult = (AuthCodeResult) ParcelHelper.readParcelable(data, AuthCodeResult.CREATOR);
                    ParcelHelper.finishRead(data);
                    ((TaskCompletionSource) this.target).trySetResult(new RecallAccess(authCodeResult.sessionId));
                    return true;
                } else if (code != 3) {
                    return false;
                } else {
                    Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                    ParcelHelper.finishRead(data);
                    TaskCompletionSource taskSource = (TaskCompletionSource) this.target;
                    taskSource.trySetException(new ApiException(status));
                    return true;
                }
            case 1:
                if (code == 2) {
                    Status status = (Status) ParcelHelper.readParcelable(data, Status.CREATOR);
                    // Status is read before the result, matching the order the sender writes them.
                    // A null result fails the task with that status.
                    GamesConnectResult gamesConnectResult = (GamesConnectResult) ParcelHelper.readParcelable(data, GamesConnectResult.CREATOR);
                    ParcelHelper.finishRead(data);
                    TaskCompletionSource taskSource = (TaskCompletionSource) this.target;
                    if (gamesConnectResult == null) {
                        taskSource.trySetException(new ApiException(status));
                    } else {
                        taskSource.trySetResult(gamesConnectResult);
                    }
                    return true;
                }
                return false;
            default:
                switch (code) {
                    case 1001:
                        ConnectionInfoParcel connectionInfoParcel = (ConnectionInfoParcel) this.target;
                        // The reply layout is: no exception, then 1 to mark a present parcelable,
                        // then the parcel written with flag 1, which is
                        // Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
                        reply.writeNoException();
                        reply.writeInt(1);
                        connectionInfoParcel.writeToParcel(reply, 1);
                        return true;
                    default:
                        return false;
                }
        }
    }

    public ConnectCallbackStub(GamesClient gamesClient, TaskCompletionSource taskSource) {
        super("com.google.android.gms.games.internal.connect.IGamesConnectCallbacks", 0);
        this.interfaceKind = 1;
        this.target = taskSource;
    }

    public ConnectCallbackStub(RecallClient recallClient, TaskCompletionSource taskSource) {
        super("com.google.android.gms.games.internal.recall.IRecallCallbacks", 0);
        this.interfaceKind = 0;
        this.target = taskSource;
    }

    public ConnectCallbackStub(ConnectionInfoParcel connectionInfoParcel) {
        super("com.google.android.gms.games.internal.IGamesClient", 0);
        this.interfaceKind = 2;
        this.target = connectionInfoParcel;
    }
}
