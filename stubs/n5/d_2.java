// Stand-in for the Play Age Signals library: the result of an age signals check (see l_2).
package n5;

public interface d_2 {
}
