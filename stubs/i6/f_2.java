// Stand-in for the Play Age Signals library (obfuscated as i6): an age signals check request of kind a.
package i6;

public final class f_2 {
    public final int a;

    public f_2(int a) {
        this.a = a;
    }
}
