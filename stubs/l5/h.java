// Stand-in for the Play services tasks library (obfuscated as l5): h is Task, q_2 its one
// implementation, i_2 the TaskCompletionSource, c_2/e_2/d_2 the complete, success and failure
// listeners, a_2 the continuation, j_2.a the main-thread executor.
package l5;

import java.util.concurrent.Executor;

public abstract class h<T> {
    /** Whether the task completed with a result. */
    public abstract boolean k();

    /** The failure, or null. */
    public abstract Exception h();

    /** The result; null until it succeeded. */
    public abstract T i();

    /** Adds a success listener; the listener takes the result as the type it names. */
    public abstract <R> h<T> e(Executor executor, e_2<R> listener);

    /** Adds a failure listener. */
    public abstract h<T> c(Executor executor, d_2 listener);

    /** k() under its published name. */
    public final boolean isSuccessful() {
        return k();
    }

    /** h() under its published name. */
    public final Exception getException() {
        return h();
    }

    /** i() under its published name. */
    public final T getResult() {
        return i();
    }
}
