// Stand-in for the Play Age Signals library: the age signals check result: the declared age range a (1-4)
// with its lower bound b and upper bound c; each null when not shared.
package n5;

public final class l_2 implements d_2 {
    public final Integer a;
    public final Integer b;
    public final Integer c;

    public l_2(Integer a, Integer b, Integer c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
