// Stand-in for androidx.core's TypefaceCompat: a typeface from the font files a font provider found.
package typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.os.ParcelFileDescriptor;

import fonts.FontResult;

import java.io.IOException;

public final class TypefaceFactory {
    private TypefaceFactory() {
    }

    /** A typeface of the fonts the provider found (result code 0); null when none opens. */
    public static Typeface createFromFontInfo(Context context, FontResult[] fonts, int style) {
        FontFamily.Builder family = null;
        for (FontResult font : fonts) {
            if (font.resultCode != 0) {
                continue;
            }
            try (ParcelFileDescriptor file = context.getContentResolver().openFileDescriptor(font.source, "r")) {
                if (file == null) {
                    continue;
                }
                // No weight, slant or TTC index is set here, and style is ignored; androidx sets
                // these from each FontInfo and matches the requested style.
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
