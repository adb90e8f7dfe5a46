// Stand-in for an obfuscated library type: the system-bar controller that MainActivity drives
// (behaviour, hide, show); k2, m2_2 and n2_2 in androidx.core.view are its implementations. The same name
// holds androidx.core's typeface statics: a trace section (a) and a typeface from font files (f).
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.os.ParcelFileDescriptor;
import android.os.Trace;

import fonts.FontResult;

import java.io.IOException;

public abstract class r0_2 {
    /** Lets the hidden bars come back for a moment on a swipe. */
    public abstract void t();

    public abstract void l(int types);

    public abstract void u(int types);

    public static void a(String section) {
        Trace.beginSection(section);
    }

    /** A typeface of the fonts the provider found (result code 0); null when none opens. */
    public static Typeface f(Context context, FontResult[] fonts, int style) {
        FontFamily.Builder family = null;
        for (FontResult font : fonts) {
            if (font.resultCode != 0) {
                continue;
            }
            try (ParcelFileDescriptor file = context.getContentResolver().openFileDescriptor(font.source, "r")) {
                if (file == null) {
                    continue;
                }
                Font built = new Font.Builder(file).build();
                if (family == null) {
                    family = new FontFamily.Builder(built);
                } else {
                    family.addFont(built);
                }
            } catch (IOException | IllegalArgumentException unused) {
                // A font that cannot be read is left out.
            }
        }
        return family == null ? null : new Typeface.CustomFallbackBuilder(family.build()).build();
    }
}
