// Stand-in for the TaskApiCall that TaskApiCall.Builder builds: its remote call, whether it may
// resolve missing features, the features it needs and its method key.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.Feature;

public final class BuiltTaskApiCall extends TaskApiCall {
    public final Object remoteCall;
    public final boolean autoResolveMissingFeatures;
    public final Feature[] features;
    public final int methodKey;

    BuiltTaskApiCall(Object remoteCall, boolean autoResolveMissingFeatures, Feature[] features, int methodKey) {
        this.remoteCall = remoteCall;
        this.autoResolveMissingFeatures = autoResolveMissingFeatures;
        this.features = features;
        this.methodKey = methodKey;
    }
}
