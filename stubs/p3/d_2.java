// Stand-in for an obfuscated Play services type: Feature, a named and versioned service feature.
package p3;

public final class d_2 {
    public final String name;
    public final long version;

    public d_2(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
