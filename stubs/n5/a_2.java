// Stand-in for the Play Age Signals library: the result of an access request (see k_2).
package n5;

public interface a_2 {
}
