/*
 * Array-backed ImmutableList holding its first count slots. count may be smaller than the array
 * length. get rejects null slots. copyInto and toArray's direct path copy those slots straight
 * from the array.
 */
package app.games.internal;

import java.util.Objects;

public final class RegularImmutableList extends ImmutableList {
  public final transient int count;
  public final transient Object[] elements;

  @Override
  public final Object[] internalArray() {
    return elements;
  }

  @Override
  public final int arrayOffset() {
    return 0;
  }

  @Override
  public final int arrayEnd() {
    return count;
  }

  @Override
  public final int copyInto(Object[] dst) {
    System.arraycopy(elements, 0, dst, 0, count);
    return count;
  }

  /**
   * The array is kept as given rather than copied.
   */
  public RegularImmutableList(int count, Object[] elements) {
    this.elements = elements;
    this.count = count;
  }

  // Elements are expected to be non-null.
  @Override
  public final Object get(int index) {
    // Checking against count, not the array length, keeps slots beyond count unreachable.
    Preconditions.checkElementIndex(index, count);
    Object element = elements[index];
    Objects.requireNonNull(element);
    return element;
  }

  @Override
  public final int size() {
    return count;
  }

  /**
   * EMPTY must be declared before EMPTY_ITERATOR, because the iterator's constructor reads EMPTY's
   * size during class initialization.
   */
  public static final RegularImmutableList EMPTY =
      new RegularImmutableList(0, new Object[0]);
  public static final ImmutableListIterator EMPTY_ITERATOR = new ImmutableListIterator(EMPTY, 0);
}
