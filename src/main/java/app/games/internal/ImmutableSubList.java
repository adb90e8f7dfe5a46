/*
 * Exposes the window [offset, offset+length) of a parent ImmutableList without copying. Index
 * checks run against the window size, and reads and backing-array bounds are shifted into the
 * parent.
 */
package app.games.internal;

/** An unmodifiable {@link ImmutableList} for the result of {@link ImmutableList#subList}. */
public final class ImmutableSubList
    extends ImmutableList {
  /**
   * This is the start of the window in the parent's index space.
   */
  public final transient int offset;
  public final transient int length;
  public final ImmutableList parent;

  @Override
  public final Object[] internalArray() {
    return parent.internalArray();
  }

  @Override
  public final int arrayOffset() {
    return parent.arrayOffset() + offset;
  }

  @Override
  public final int arrayEnd() {
    // For a parent starting at 0 with offset 2 and length 3, the backing range is [2, 5).
    return parent.arrayOffset() + offset + length;
  }

  public ImmutableSubList(ImmutableList parent, int offset, int length) {
    this.parent = parent;
    this.offset = offset;
    this.length = length;
  }

  @Override
  public final ImmutableList subList(int fromIndex, int toIndex) {
    Preconditions.checkPositionIndexes(fromIndex, toIndex, length);
    // Delegating to the parent with shifted bounds keeps views one level deep. Taking [1, 2) of a
    // view at offset 2 asks the parent for [3, 4).
    return parent.subList(fromIndex + offset, toIndex + offset);
  }

  @Override
  public final Object get(int index) {
    Preconditions.checkElementIndex(index, length);
    // The window check comes first, so an index past length fails even where the parent still has
    // elements.
    return parent.get(index + offset);
  }

  @Override
  public final int size() {
    return length;
  }
}
