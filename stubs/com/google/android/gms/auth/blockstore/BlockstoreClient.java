// Stand-in for Play services' BlockstoreClient (play-services-auth-blockstore), answering Play services tasks.
package com.google.android.gms.auth.blockstore;

import com.google.android.gms.tasks.Task;

public interface BlockstoreClient {
    /** The most bytes one key may hold. */
    int MAX_SIZE = 4096;

    Task<Boolean> isEndToEndEncryptionAvailable();

    /** Stores the bytes under their key; answers the number of bytes stored. */
    Task<Integer> storeBytes(StoreBytesData data);

    Task<RetrieveBytesResponse> retrieveBytes(RetrieveBytesRequest request);

    /** Answers whether anything was deleted. */
    Task<Boolean> deleteBytes(DeleteBytesRequest request);
}
