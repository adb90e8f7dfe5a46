// Stand-in for androidx.lifecycle's LiveData internals: the active observer count (c), the guard against
// re-entry (d), onActive (f), onInactive (g) and the hand-over of the value to one observer (c).
package androidx.lifecycle;

public abstract class z_2 {
    public int c;
    public boolean d;
    public Object data;
    public int version = -1;

    public void f() {
    }

    public void g() {
    }

    /** Gives an active observer the value it has not seen yet; one that should no longer be active is made inactive. */
    public void c(y_2 wrapper) {
        if (!wrapper.l) {
            return;
        }
        if (!wrapper.e()) {
            wrapper.b(false);
            return;
        }
        if (wrapper.m >= version) {
            return;
        }
        wrapper.m = version;
        wrapper.k.onChanged(data);
    }
}
