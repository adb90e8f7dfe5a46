// Stand-in for an obfuscated JSON library internal (v6): writer settings: whether null map entries are
// written, whether HTML characters are escaped, the indent ("" for compact output), and whether NaN and
// infinities are allowed.
package v6;

public final class WriterSettings {
    public final boolean serializeNulls;
    public final boolean htmlSafe;
    public final String indent;
    public final boolean lenient;

    public WriterSettings(boolean serializeNulls, boolean htmlSafe, String indent, boolean lenient) {
        this.serializeNulls = serializeNulls;
        this.htmlSafe = htmlSafe;
        this.indent = indent;
        this.lenient = lenient;
    }
}
