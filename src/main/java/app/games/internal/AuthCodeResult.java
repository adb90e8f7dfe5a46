/*
 * An immutable pair of server auth code and session id, with value equality, hashing, a labelled
 * toString and safe-parcel fields 1 and 2. Either field may be null: equals and hashCode go
 * through the Objects helpers, and writeString with false leaves a null string out.
 * ConnectCallbackStub reads it back through CREATOR and uses only sessionId.
 */
package app.games.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Objects;

import app.drive.SafeParcelCreator;

public final class AuthCodeResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AuthCodeResult> CREATOR = new SafeParcelCreator(3);
    public final String serverAuthCode;
    public final String sessionId;

    public AuthCodeResult(String serverAuthCode, String sessionId) {
        this.serverAuthCode = serverAuthCode;
        this.sessionId = sessionId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuthCodeResult)) {
            return false;
        }
        AuthCodeResult authCodeResult = (AuthCodeResult) obj;
        // Only another AuthCodeResult can be equal. Two instances whose fields are both null
        // compare equal.
        return Objects.equals(this.serverAuthCode, authCodeResult.serverAuthCode) && Objects.equals(this.sessionId, authCodeResult.sessionId);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.serverAuthCode, this.sessionId);
    }

    @Override
    public final String toString() {
        ServiceCall text = new ServiceCall(this);
        text.add(this.serverAuthCode, "serverAuthCode");
        text.add(this.sessionId, "sessionId");
        return text.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Both strings must be written between beginObjectHeader and finishObjectHeader so that
        // the header's length covers them.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.serverAuthCode, false);
        SafeParcelWriter.writeString(parcel, 2, this.sessionId, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
