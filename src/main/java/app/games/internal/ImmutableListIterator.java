package app.games.internal;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * A read-only {@link ListIterator} over an {@link ImmutableList}.
 */
public final class ImmutableListIterator
    implements ListIterator, Iterator {
  /**
   * Captured at construction, so hasNext uses this value and not a later list.size().
   */
  public final int size;
  public final ImmutableList list;
  /**
   * The cursor sits between elements. next returns the element at index and then advances;
   * previous steps back and then returns.
   */
  public int index;

  /**
   * Returns the list element at the specified position.
   */
  public final Object getItem(int index) {
    return list.get(index);
  }

  /**
   * Constructs a list iterator over the given list, and positioned so that the first call to {@link
   * #next} will return the element at the specified {@code index}.
   *
   * @throws IndexOutOfBoundsException if {@code index} is negative or is greater than {@code
   *     list.size()}
   */
  public ImmutableListIterator(ImmutableList list, int index) {
    int size = list.size();
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException(Preconditions.badPositionIndex(index, "index", size));
    }

    this.size = size;
    this.index = index;
    this.list = list;
  }

  /**
   * All mutators throw, keeping the list read-only.
   */
  @Override
  public final void add(Object e) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean hasNext() {
    return index < size;
  }

  @Override
  public final boolean hasPrevious() {
    return index > 0;
  }

  @Override
  public final Object next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    // Example: on a two-element list at index 0, next returns element 0 and leaves index 1. A
    // following previous returns element 0 again.
    return getItem(index++);
  }

  @Override
  public final int nextIndex() {
    return index;
  }

  @Override
  public final Object previous() {
    if (!hasPrevious()) {
      throw new NoSuchElementException();
    }
    return getItem(--index);
  }

  @Override
  public final int previousIndex() {
    return index - 1;
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void set(Object e) {
    throw new UnsupportedOperationException();
  }
}
