// Stand-in for an obfuscated Play services helper: h is Tasks.forException, a task already failed.
package com.google.android.gms.internal.measurement;

public final class e5 {
    private e5() {
    }

    public static <T> l5.h<T> h(Exception error) {
        l5.i_2<T> source = new l5.i_2<>();
        source.c(error);
        return source.a;
    }
}
