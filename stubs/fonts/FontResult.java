// Stand-in for androidx.core's FontsContractCompat.FontInfo: a font file's uri and the provider's result code.
package fonts;

import android.net.Uri;

public final class FontResult {
    public final Uri source;
    public final int resultCode;

    public FontResult(Uri source, int resultCode) {
        this.source = source;
        this.resultCode = resultCode;
    }
}
