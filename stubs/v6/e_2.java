// Stand-in for an obfuscated JSON library internal (v6): writes one value (h) as JSON to b with the
// d_2 settings, then ends the document (j).
package v6;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public final class e_2 {
    public final Writer b;
    private final boolean serializeNulls;
    private final boolean htmlSafe;
    private final String indent;
    private final boolean lenient;
    private boolean ended;

    public e_2(Writer b, boolean serializeNulls, boolean htmlSafe, String indent, boolean lenient) {
        this.b = b;
        this.serializeNulls = serializeNulls;
        this.htmlSafe = htmlSafe;
        this.indent = indent;
        this.lenient = lenient;
    }

    public void h(Object value) throws IOException {
        if (ended) {
            throw new IllegalStateException("the document has ended");
        }
        write(value, 0);
    }

    public void j() {
        ended = true;
    }

    private void write(Object value, int depth) throws IOException {
        if (value == null) {
            b.write("null");
        } else if (value instanceof Boolean) {
            b.write(value.toString());
        } else if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            if (!lenient && (Double.isNaN(d) || Double.isInfinite(d))) {
                throw new IllegalArgumentException("numeric values must be finite: " + value);
            }
            b.write(value.toString());
        } else if (value instanceof Map) {
            b.write('{');
            boolean first = true;
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (entry.getValue() == null && !serializeNulls) {
                    continue;
                }
                first = separate(first, depth + 1);
                string(String.valueOf(entry.getKey()));
                b.write(indent.isEmpty() ? ":" : ": ");
                write(entry.getValue(), depth + 1);
            }
            close(first, depth, '}');
        } else if (value instanceof Iterable) {
            b.write('[');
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
            b.write(',');
        }
        newline(depth);
        return false;
    }

    private void close(boolean empty, int depth, char end) throws IOException {
        if (!empty) {
            newline(depth);
        }
        b.write(end);
    }

    private void newline(int depth) throws IOException {
        if (!indent.isEmpty()) {
            b.write('\n');
            for (int i = 0; i < depth; i++) {
                b.write(indent);
            }
        }
    }

    private void string(String text) throws IOException {
        b.write('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"' || c == '\\') {
                b.write('\\');
                b.write(c);
            } else if (c < ' ' || (htmlSafe && "<>&='".indexOf(c) >= 0)) {
                b.write(String.format("\\u%04x", (int) c));
            } else {
                b.write(c);
            }
        }
        b.write('"');
    }
}
