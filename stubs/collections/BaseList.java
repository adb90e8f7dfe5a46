// Stand-in for the Kotlin standard library's AbstractList as a merged class names it: count() is its
// size; the int its constructor takes is the merged class's kind.
package collections;

import java.util.AbstractList;

public abstract class BaseList extends AbstractList<Object> {
    protected BaseList(int kind) {
    }

    public abstract int count();

    @Override
    public final int size() {
        return count();
    }
}
