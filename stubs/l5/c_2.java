// Stand-in for the Play services tasks library: the completion listener (see h).
package l5;

public interface c_2<T> {
    void a(h<T> task);
}
