// Stand-in for emoji2's FontProviderHelper: asks the font provider for the emoji font. This machine has no
// font provider, so it answers the fonts a test puts in it.
package fontconfig;

import android.content.Context;

import fonts.FontResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FontLoader {
    public final List<FontResult> fonts = new CopyOnWriteArrayList<>();

    public FontResult[] fetch(Context context) {
        // The context goes unused, while emoji2's helper passes it to FontsContractCompat to query
        // the font provider.
        return fonts.toArray(new FontResult[0]);
    }
}
