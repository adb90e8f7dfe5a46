// Stand-in for Play services' StoreBytesData (play-services-auth-blockstore): bytes to store under
// a key, and whether they are backed up to the cloud.
package com.google.android.gms.auth.blockstore;

import android.os.Parcel;
import android.os.Parcelable;

public final class StoreBytesData implements Parcelable {
    public static final Parcelable.Creator<StoreBytesData> CREATOR = new Parcelable.Creator<StoreBytesData>() {
        @Override
        public StoreBytesData createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            boolean backup = parcel.readInt() != 0;
            return new StoreBytesData(bytes, backup, parcel.readString());
        }

        @Override
        public StoreBytesData[] newArray(int size) {
            return new StoreBytesData[size];
        }
    };

    /** The key used when none is set. */
    public static final String DEFAULT_BYTES_DATA_KEY = "com.google.android.gms.auth.blockstore.DEFAULT_BYTES_DATA_KEY";

    private final byte[] bytes;
    private final boolean shouldBackupToCloud;
    private final String key;

    StoreBytesData(byte[] bytes, boolean shouldBackupToCloud, String key) {
        this.bytes = bytes;
        this.shouldBackupToCloud = shouldBackupToCloud;
        this.key = key;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public String getKey() {
        return key;
    }

    public boolean shouldBackupToCloud() {
        return shouldBackupToCloud;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The fields are written plainly in the order CREATOR reads them back, where the library
        // writes a safe-parcel object.
        parcel.writeByteArray(bytes);
        parcel.writeInt(shouldBackupToCloud ? 1 : 0);
        parcel.writeString(key);
    }

    public static final class Builder {
        private byte[] bytes;
        private boolean shouldBackupToCloud;
        private String key = DEFAULT_BYTES_DATA_KEY;

        public Builder setBytes(byte[] bytes) {
            this.bytes = bytes;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setShouldBackupToCloud(boolean shouldBackupToCloud) {
            this.shouldBackupToCloud = shouldBackupToCloud;
            return this;
        }

        public StoreBytesData build() {
            return new StoreBytesData(bytes, shouldBackupToCloud, key);
        }
    }
}
