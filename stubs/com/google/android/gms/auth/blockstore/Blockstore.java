// Stand-in for Play services' Block Store entry point (play-services-auth-blockstore): its client
// works on the bytes the Block Store stand-in (gmsservice.BlockStoreService) keeps, and answers with
// the Play services tasks the rest of the app awaits.
package com.google.android.gms.auth.blockstore;

import android.content.Context;

import gmsservice.BlockStoreService;

public final class Blockstore {
    private Blockstore() {
    }

    public static BlockstoreClient getClient(Context context) {
        // The context is ignored: every caller gets the one shared client, where Play services
        // builds one for the context.
        return BlockStoreService.client;
    }
}
