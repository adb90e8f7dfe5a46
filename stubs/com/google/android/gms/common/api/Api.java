// Stand-in for Play services' Api: an API's name, client builder and key, with the types it names
// (the client builder, the client, the client key and the API options).
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

import java.util.Collections;
import java.util.List;

public final class Api {
    public final String name;
    public final AbstractClientBuilder builder;
    public final ClientKey key;

    public Api(String name, AbstractClientBuilder builder, ClientKey key) {
        // Nothing is checked for null here, unlike Play services' Api, which rejects a null client
        // builder or key.
        this.name = name;
        this.builder = builder;
        this.key = key;
    }

    /** Builds one API's client; ClientFactory overrides it per API. */
    public abstract static class AbstractClientBuilder {
        public List<Scope> getImpliedScopes(Object options) {
            return Collections.emptyList();
        }

        public int getPriority() {
            return Integer.MAX_VALUE;
        }

        public Client buildClient(Context context, Looper looper, ClientSettings settings, Object options, ConnectionCallbacks connected, OnConnectionFailedListener failed) {
            throw new UnsupportedOperationException("buildClient must be implemented");
        }

        public Client buildClient(Context context, Looper looper, ClientSettings settings, Object options, GoogleApiClient.ConnectionCallbacks connected, GoogleApiClient.OnConnectionFailedListener failed) {
            return buildClient(context, looper, settings, options, (ConnectionCallbacks) connected, (OnConnectionFailedListener) failed);
        }
    }

    /** A connected API client. */
    public interface Client {
    }

    /** Names an API's client. */
    public static final class ClientKey {
    }

    public interface ApiOptions {
        NoOptions NO_OPTIONS = new NoOptions();

        final class NoOptions implements ApiOptions {
        }
    }
}
