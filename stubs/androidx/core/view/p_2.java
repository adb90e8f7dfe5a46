// Stand-in for androidx.core's MenuProvider as the obfuscated code names it.
package androidx.core.view;

public interface p_2 extends MenuProvider {
}
