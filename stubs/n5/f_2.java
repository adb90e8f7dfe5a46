// Stand-in for the Play Age Signals library: the manager, over its service client a.
package n5;

public final class f_2 implements c_2 {
    public final i_2 a;

    public f_2(i_2 a) {
        this.a = a;
    }
}
