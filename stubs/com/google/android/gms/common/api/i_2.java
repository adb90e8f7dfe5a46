// Stand-in for an obfuscated Play services type: Api, an API's name, client builder and key.
package com.google.android.gms.common.api;

public final class i_2 {
    public final String name;
    public final a_2 builder;
    public final h key;

    public i_2(String name, a_2 builder, h key) {
        this.name = name;
        this.builder = builder;
        this.key = key;
    }
}
