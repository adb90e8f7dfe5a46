// Stand-in for the Play Games SDK's features of the Recall API; RECALL is Recall itself.
package com.google.android.gms.games.internal;

import com.google.android.gms.common.Feature;

public final class RecallFeatures {
    public static final Feature RECALL = new Feature("recall", 1L);

    private RecallFeatures() {
    }
}
