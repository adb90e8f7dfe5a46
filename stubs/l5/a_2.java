// Stand-in for the Play services tasks library: the continuation q_2.m runs (see h).
package l5;

public interface a_2<T, R> {
    /** The task to continue with, given the finished one. */
    h<R> a(h<T> task);
}
