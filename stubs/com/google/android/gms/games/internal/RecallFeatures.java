// Stand-in for the Play Games SDK's features of the Recall API; RECALL is Recall itself.
package com.google.android.gms.games.internal;

public final class RecallFeatures {
    public static final p3.d_2 RECALL = new p3.d_2("recall", 1L);

    private RecallFeatures() {
    }
}
