// Stand-in for Play services' TaskApiCall, a call a GoogleApi runs; builder() starts one, and its
// Builder's build() makes the call.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.Feature;

public abstract class TaskApiCall {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public Object remoteCall;
        public boolean autoResolveMissingFeatures = true;
        public Feature[] features;
        public int methodKey;

        public BuiltTaskApiCall build() {
            if (remoteCall == null) {
                throw new IllegalArgumentException("execute parameter required");
            }
            return new BuiltTaskApiCall(remoteCall, autoResolveMissingFeatures, features, methodKey);
        }
    }
}
