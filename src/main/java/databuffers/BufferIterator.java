/*
 * Walks a DataBuffer's entries from index 0, reading the buffer's count on every step, so the walk
 * ends early once the buffer reports fewer entries.
 */
package databuffers;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over the entries of a {@link DataBuffer}.
 */
public final class BufferIterator implements Iterator<Object> {
    private final DataBuffer buffer;
    /**
     * Index of the entry the next call returns; it starts at 0 and only grows.
     */
    private int next;

    public BufferIterator(DataBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public boolean hasNext() {
        return next < buffer.getCount();
    }

    @Override
    public Object next() {
        // Once the count is reached, asking again throws instead of reading past the rows.
        if (!hasNext()) {
            throw new NoSuchElementException("Cannot advance the iterator beyond " + next);
        }
        return buffer.get(next++);
    }
}
