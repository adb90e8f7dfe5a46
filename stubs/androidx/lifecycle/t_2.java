// Stand-in for androidx.lifecycle's LifecycleOwner as the obfuscated code names it.
package androidx.lifecycle;

public interface t_2 {
}
