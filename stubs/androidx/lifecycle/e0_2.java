// Stand-in for androidx.lifecycle's ProcessLifecycleOwner: started (k) and resumed (l) counts, whether
// pause (m) and stop (n) were sent, and its registry (p).
package androidx.lifecycle;

public final class e0_2 implements t_2 {
    public int k;
    public int l;
    public boolean m = true;
    public boolean n = true;
    public final v p = new v(this);
}
