/*
 * Holds the rows behind a data buffer, with every access synchronized on the holder so a close
 * cannot interleave with a read.
 */
package databuffers;

import java.util.List;

/**
 * The rows a data buffer reads. Closing releases them; closing again does nothing.
 */
public final class DataHolder {
    private List<?> rows;

    public DataHolder(List<?> rows) {
        this.rows = rows;
    }

    public synchronized int getCount() {
        // After close the count is 0, so an iterator over the buffer stops instead of failing.
        return rows == null ? 0 : rows.size();
    }

    public synchronized Object getRow(int index) {
        if (rows == null) {
            // Reading a row after close fails, even for an index that was valid before.
            throw new IllegalStateException("The data holder is closed");
        }
        return rows.get(index);
    }

    public synchronized void close() {
        rows = null;
    }
}
