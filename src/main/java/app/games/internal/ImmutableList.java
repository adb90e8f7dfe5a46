/*
 * Read-only List over a range of elements. Subclasses supply size(), get() and an optional backing
 * array range. Every mutator throws UnsupportedOperationException. Searching, equality, hashing
 * and iteration are built only from size() and get(). toArray copies the backing range directly
 * when one exists, and subList returns views that resolve back to the parent's indices.
 */
package app.games.internal;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.RandomAccess;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class ImmutableList
    extends AbstractCollection
    implements List, RandomAccess, Serializable {

  /**
   * A subclass with no backing array returns null here, which makes toArray fall back to copyInto.
   */
  public abstract Object[] internalArray();
  public abstract int arrayOffset();
  public abstract int arrayEnd();

  public static final Object[] EMPTY_ARRAY = new Object[0];

  @Override
  public final void clear() {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean contains(Object o) {
    return indexOf(o) >= 0;
  }

  @Override
  public final void add(int index, Object o) {
    throw new UnsupportedOperationException();
  }

  /**
   * The destination must hold at least size() slots. The return value is the number of elements
   * written.
   */
  public int copyInto(Object[] dst) {
    int size = size();
    for (int i = 0; i < size; i++) {
      dst[i] = get(i);
    }
    return size;
  }

  /**
   * A zero length returns the shared EMPTY list, so empty lists do not each allocate.
   */
  public static RegularImmutableList fromArray(int length, Object[] array) {
    return length == 0 ? RegularImmutableList.EMPTY : new RegularImmutableList(length, array);
  }

  /**
   * Any List of the same elements in order is equal, whatever its class. Objects.equals lets the
   * other list hold nulls. RandomAccess lists are compared by index; others use paired iterators,
   * and a leftover element in the other list makes them unequal.
   */
  @Override
  public final boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (!(object instanceof List)) {
      return false;
    }

    List<?> that = (List<?>) object;
    int size = size();
    if (size != that.size()) {
      return false;
    }

    if (that instanceof RandomAccess) {
      for (int i = 0; i < size; i++) {
        if (!Objects.equals(get(i), that.get(i))) {
          return false;
        }
      }

      return true;
    } else {
      ImmutableListIterator thisIterator = this.listIterator(0);
      Iterator<?> thatIterator = that.iterator();
      while (thisIterator.hasNext()) {
        if (!thatIterator.hasNext()
            || !Objects.equals(thisIterator.next(), thatIterator.next())) {
          return false;
        }
      }
      return !thatIterator.hasNext();
    }
  }

  /**
   * Matches the List hash contract, so equal lists of any class hash alike. For elements hashing
   * to 2 and 3: (1*31+2)*31+3 = 1026.
   */
  @Override
  public final int hashCode() {
    int size = size();
    int hash = 1;
    for (int i = 0; i < size; i++) {
      hash = hash * 31 + get(i).hashCode();
    }
    return hash;
  }

  @Override
  public final boolean add(Object e) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean addAll(Collection c) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean addAll(int index, Collection newElements) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final Object remove(int index) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean remove(Object o) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final Object[] toArray() {
    return toArray(EMPTY_ARRAY);
  }

  /**
   * Follows the List.toArray contract and keeps the runtime component type of the given array.
   */
  @Override
  public final Object[] toArray(Object[] other) {
    // Throws NullPointerException early if the given array is null.
    other.getClass();
    int size = size();
    if (other.length < size) {
      Object[] internal = internalArray();
      if (internal != null) {
        return Arrays.copyOfRange(internal, arrayOffset(), arrayEnd(), other.getClass());
      }
      // With no backing array, this builds a null-filled array of exactly size() slots with the
      // same component type as the given one.
      other = Arrays.copyOf(other, 0);
      other = Arrays.copyOf(other, size);
    } else if (other.length > size) {
      // A larger array gets a null just past the last element, marking the end as the List
      // contract requires.
      other[size] = null;
    }

    copyInto(other);
    return other;
  }

  @Override
  public final boolean removeAll(Collection c) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean retainAll(Collection c) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final Object set(int index, Object element) {
    throw new UnsupportedOperationException();
  }

  /**
   * Bounds are checked first. A range covering the whole list returns this, an empty range returns
   * EMPTY, and anything else becomes a view sharing this list's elements.
   */
  @Override
  public ImmutableList subList(int fromIndex, int toIndex) {
    Preconditions.checkPositionIndexes(fromIndex, toIndex, size());
    int length = toIndex - fromIndex;
    if (length == size()) {
      return this;
    }
    switch (length) {
      case 0:
        return RegularImmutableList.EMPTY;
      default:
        return new ImmutableSubList(this, fromIndex, length);
    }
  }

  @Override
  public final ListIterator listIterator() {
    return listIterator(0);
  }

  /**
   * An index equal to size() is allowed and positions the iterator at the end. Every empty list
   * shares one iterator, whose index can never move from 0.
   */
  @Override
  public final ImmutableListIterator listIterator(int index) {
    int size = size();
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException(Preconditions.badPositionIndex(index, "index", size));
    }
    if (this.isEmpty()) {
      return RegularImmutableList.EMPTY_ITERATOR;
    }
    return new ImmutableListIterator(this, index);
  }

  /**
   * A null is never found, so contains(null) is always false.
   */
  @Override
  public final int indexOf(Object value) {
    if (value == null) {
      return -1;
    }
    int size = size();
    for (int i = 0; i < size; i++) {
      if (value.equals(get(i))) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public final int lastIndexOf(Object value) {
    if (value == null) {
      return -1;
    }
    for (int i = size() - 1; i >= 0; i--) {
      if (value.equals(get(i))) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public final Iterator iterator() {
    return listIterator(0);
  }

  /**
   * The NONNULL characteristic relies on elements never being null.
   */
  @Override
  public final Spliterator spliterator() {
    return Spliterators.spliterator(this,Spliterator.ORDERED | Spliterator.IMMUTABLE | Spliterator.NONNULL);

  }

  static {
    // This assigns the blank final declared below, which Java allows before its declaration.
    EMPTY_INDEX = 0;
  }

  public static final int EMPTY_INDEX;
}
