// Stand-in for the Play Age Signals library: the access request result: a is 1 shared, 2 not shared,
// 3 verification required.
package n5;

public final class k_2 implements a_2 {
    public final int a;

    public k_2(int a) {
        this.a = a;
    }
}
