// Stand-in for an obfuscated JSON library internal (v6): writer settings. a writes null map entries,
// b escapes HTML characters, c is the indent ("" for compact output), d allows NaN and infinities.
package v6;

public final class d_2 {
    public final boolean a;
    public final boolean b;
    public final String c;
    public final boolean d;

    public d_2(boolean a, boolean b, String c, boolean d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
