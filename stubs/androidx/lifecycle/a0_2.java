// Stand-in for androidx.lifecycle's Observer: told each new value.
package androidx.lifecycle;

public interface a0_2 {
    void a(Object value);
}
