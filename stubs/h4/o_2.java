// Stand-in for an obfuscated Play Games type: the features of the Recall API; a is Recall itself.
package h4;

public final class o_2 {
    public static final p3.d_2 a = new p3.d_2("recall", 1L);

    private o_2() {
    }
}
