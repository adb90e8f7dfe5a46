/*
 * Base for buffers whose entries come from a DataHolder's rows; subclasses turn an index into an
 * entry.
 */
package databuffers;

/**
 * Entries read from the rows of a {@link DataHolder}.
 */
public abstract class DataBuffer {
    public final DataHolder dataHolder;

    protected DataBuffer(DataHolder dataHolder) {
        this.dataHolder = dataHolder;
    }

    public int getCount() {
        // A buffer without a holder counts as empty, so iterating it yields nothing.
        return dataHolder == null ? 0 : dataHolder.getCount();
    }

    public abstract Object get(int index);
}
