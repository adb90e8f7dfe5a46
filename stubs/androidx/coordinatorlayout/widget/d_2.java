// Stand-in for an obfuscated library helper: appends strings to a builder sized by the caller.
package androidx.coordinatorlayout.widget;

public final class d_2 {
    private d_2() {
    }

    public static String o(StringBuilder builder, String text, int value) {
        return builder.append(text).append(value).toString();
    }

    public static String q(StringBuilder builder, String first, String second, String third) {
        return builder.append(first).append(second).append(third).toString();
    }

    public static void v(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }
}
