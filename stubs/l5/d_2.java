// Stand-in for the Play services tasks library: the failure listener (see h).
package l5;

public interface d_2 {
    void d(Exception error);
}
