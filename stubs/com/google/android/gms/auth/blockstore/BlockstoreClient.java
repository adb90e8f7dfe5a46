// Stand-in for Play services' BlockstoreClient (play-services-auth-blockstore), answering l5 tasks.
package com.google.android.gms.auth.blockstore;

public interface BlockstoreClient {
    /** The most bytes one key may hold. */
    int MAX_SIZE = 4096;

    l5.h<Boolean> isEndToEndEncryptionAvailable();

    /** Stores the bytes under their key; answers the number of bytes stored. */
    l5.h<Integer> storeBytes(StoreBytesData data);

    l5.h<RetrieveBytesResponse> retrieveBytes(RetrieveBytesRequest request);

    /** Answers whether anything was deleted. */
    l5.h<Boolean> deleteBytes(DeleteBytesRequest request);
}
