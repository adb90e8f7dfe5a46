// Stand-in for an obfuscated Play Games type: the Recall API's remote call. On a device it calls the
// Recall service over its binder; here the Play Games service stand-in answers the call by its
// method key.
package i7;

public final class c_2 {
    public final Object client;
    public final int kind;

    public c_2(Object client, int kind) {
        this.client = client;
        this.kind = kind;
    }
}
