// Stand-in for the Facebook SDK's GraphRequest: a Graph API path and its parameters; nothing is sent.
package com.facebook;

import android.os.Bundle;

public class GraphRequest {
    public final String graphPath;
    public final Bundle parameters;

    public GraphRequest(String graphPath, Bundle parameters) {
        this.graphPath = graphPath;
        this.parameters = parameters;
    }
}
