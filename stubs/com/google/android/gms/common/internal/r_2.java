// Stand-in for an obfuscated Play services type: Preconditions, the argument and state checks.
package com.google.android.gms.common.internal;

public final class r_2 {
    private r_2() {
    }

    /** Throws IllegalArgumentException with the message unless the expression holds. */
    public static void a(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Throws IllegalArgumentException with the formatted message unless the expression holds. */
    public static void c(boolean expression, String template, Object... args) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(template, args));
        }
    }

    /** Returns the reference, or throws NullPointerException when it is null. */
    public static <T> T h(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /** Throws IllegalStateException with the message unless the expression holds. */
    public static void j(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
