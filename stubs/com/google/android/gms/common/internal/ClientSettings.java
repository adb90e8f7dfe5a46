// Stand-in for Play services' ClientSettings, handed to a client's builder, and its Builder.
package com.google.android.gms.common.internal;

public final class ClientSettings {
    public static class Builder {
    }
}
