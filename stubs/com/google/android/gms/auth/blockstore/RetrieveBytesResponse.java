// Stand-in for Play services' RetrieveBytesResponse (play-services-auth-blockstore): the bytes found,
// by key.
package com.google.android.gms.auth.blockstore;

import java.util.Map;

public final class RetrieveBytesResponse {
    /** The bytes stored under one key. */
    public static final class BlockstoreData {
        private final String key;
        private final byte[] bytes;

        public BlockstoreData(String key, byte[] bytes) {
            this.key = key;
            this.bytes = bytes;
        }

        public String getKey() {
            return key;
        }

        public byte[] getBytes() {
            return bytes;
        }
    }

    private final Map<String, BlockstoreData> blockstoreDataMap;

    public RetrieveBytesResponse(Map<String, BlockstoreData> blockstoreDataMap) {
        this.blockstoreDataMap = blockstoreDataMap;
    }

    public Map<String, BlockstoreData> getBlockstoreDataMap() {
        return blockstoreDataMap;
    }
}
