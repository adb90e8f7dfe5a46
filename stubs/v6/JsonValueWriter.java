// Stand-in for an obfuscated JSON library internal (v6): value writes one value as JSON to out with the
// WriterSettings, and end ends the document.
package v6;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public final class JsonValueWriter {
    public final Writer out;
    private final boolean serializeNulls;
    private final boolean htmlSafe;
    private final String indent;
    private final boolean lenient;
    private boolean ended;

    public JsonValueWriter(Writer out, boolean serializeNulls, boolean htmlSafe, String indent, boolean lenient) {
        this.out = out;
        this.serializeNulls = serializeNulls;
        this.htmlSafe = htmlSafe;
        this.indent = indent;
        this.lenient = lenient;
    }

    public void value(Object value) throws IOException {
        if (ended) {
            throw new IllegalStateException("the document has ended");
        }
        write(value, 0);
    }

    public void end() {
        ended = true;
    }

    private void write(Object value, int depth) throws IOException {
        if (value == null) {
            out.write("null");
        } else if (value instanceof Boolean) {
            out.write(value.toString());
        } else if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            if (!lenient && (Double.isNaN(d) || Double.isInfinite(d))) {
                throw new IllegalArgumentException("numeric values must be finite: " + value);
            }
            out.write(value.toString());
        } else if (value instanceof Map) {
            out.write('{');
            boolean first = true;
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (entry.getValue() == null && !serializeNulls) {
                    continue;
                }
                first = separate(first, depth + 1);
                string(String.valueOf(entry.getKey()));
                out.write(indent.isEmpty() ? ":" : ": ");
                write(entry.getValue(), depth + 1);
            }
            close(first, depth, '}');
        } else if (value instanceof Iterable) {
            out.write('[');
            boolean first = true;
            for (Object item : (Iterable<?>) value) {
                first = separate(first, depth + 1);
                write(item, depth + 1);
            }
            close(first, depth, ']');
        } else {
            string(value.toString());
        }
    }

    private boolean separate(boolean first, int depth) throws IOException {
        if (!first) {
            out.write(',');
        }
        newline(depth);
        return false;
    }

    private void close(boolean empty, int depth, char end) throws IOException {
        if (!empty) {
            newline(depth);
        }
        out.write(end);
    }

    private void newline(int depth) throws IOException {
        if (!indent.isEmpty()) {
            out.write('\n');
            for (int i = 0; i < depth; i++) {
                out.write(indent);
            }
        }
    }

    private void string(String text) throws IOException {
        out.write('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"' || c == '\\') {
                out.write('\\');
                out.write(c);
            } else if (c < ' ' || (htmlSafe && "<>&='".indexOf(c) >= 0)) {
                out.write(String.format("\\u%04x", (int) c));
            } else {
                out.write(c);
            }
        }
        out.write('"');
    }
}
