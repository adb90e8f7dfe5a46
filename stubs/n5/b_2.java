// Stand-in for the Play Age Signals library: the failure of a call, with its error code (-1 API not
// available, -2 Play Store not found, -6 Play Store version outdated, ...).
package n5;

public final class b_2 extends Exception {
    private final int code;

    public b_2(int code) {
        super("Age signals error " + code);
        this.code = code;
    }

    public int a() {
        return code;
    }
}
