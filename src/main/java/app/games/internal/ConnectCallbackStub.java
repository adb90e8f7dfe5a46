package app.games.internal;

import android.os.Parcel;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.RecallAccess;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * One stub serves three binder interfaces. typeIdentifier, fixed by the constructor, decides how
 * codes are decoded and what type holds.
 */
public final class ConnectCallbackStub extends BinderStub {
    public final Object type;
    public final int typeIdentifier;

    @Override // app.games.internal.BinderStub
    public final boolean onTransactDefault(int transFlags, Parcel parcel, Parcel parcel2) {
        switch (this.typeIdentifier) {
            case 0:
                // Code 2 resolves the task with the session id. Code 3 fails it with the sent
                // Status. Other codes return false.
                if (transFlags == 2) {
                    AuthCodeResult authCodeResult = (AuthCodeResult) ParcelHelper.readParcelable(parcel, AuthCodeResult.CREATOR);
                    ParcelHelper.finishRead(parcel);
                    ((TaskCompletionSource) this.type).trySetResult(new RecallAccess(authCodeResult.sessionId));
                    return true;
                } else if (transFlags != 3) {
                    return false;
                } else {
                    Status status = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
                    ParcelHelper.finishRead(parcel);
                    TaskCompletionSource taskSource = (TaskCompletionSource) this.type;
                    taskSource.trySetException(new ApiException(status));
                    return true;
                }
            case 1:
                if (transFlags == 2) {
                    Status status2 = (Status) ParcelHelper.readParcelable(parcel, Status.CREATOR);
                    // Status is read before the result, in that order. A null result fails the
                    // task with the Status instead.
                    GamesConnectResult gamesConnectResult = (GamesConnectResult) ParcelHelper.readParcelable(parcel, GamesConnectResult.CREATOR);
                    ParcelHelper.finishRead(parcel);
                    TaskCompletionSource taskSource2 = (TaskCompletionSource) this.type;
                    if (gamesConnectResult == null) {
                        taskSource2.trySetException(new ApiException(status2));
                    } else {
                        taskSource2.trySetResult(gamesConnectResult);
                    }
                    return true;
                }
                return false;
            default:
                switch (transFlags) {
                    // The reply is writeNoException, then 1 to mark a non-null parcelable, then
                    // the stored parcel's fields.
                    case 1001:
                        ConnectionInfoParcel connectionInfoParcel = (ConnectionInfoParcel) this.type;
                        parcel2.writeNoException();
                        int version = ParcelHelper.VERSION;
                        parcel2.writeInt(1);
                        connectionInfoParcel.writeToParcel(parcel2, 1);
                        return true;
                    default:
                        return false;
                }
        }
    }

    public ConnectCallbackStub(GamesClient gamesClient, TaskCompletionSource taskSource) {
        super("com.google.android.gms.games.internal.connect.IGamesConnectCallbacks", 0);
        this.typeIdentifier = 1;
        this.type = taskSource;
    }

    public ConnectCallbackStub(RecallClient recallClient, TaskCompletionSource taskSource) {
        super("com.google.android.gms.games.internal.recall.IRecallCallbacks", 0);
        this.typeIdentifier = 0;
        this.type = taskSource;
    }

    public ConnectCallbackStub(ConnectionInfoParcel connectionInfoParcel) {
        super("com.google.android.gms.games.internal.IGamesClient", 0);
        this.typeIdentifier = 2;
        this.type = connectionInfoParcel;
    }
}
