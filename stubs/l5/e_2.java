// Stand-in for the Play services tasks library: the success listener (see h).
package l5;

public interface e_2<T> {
    void e(T result);
}
