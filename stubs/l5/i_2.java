// Stand-in for the Play services tasks library: the TaskCompletionSource (see h).
package l5;

public class i_2<T> {
    public final q_2<T> a = new q_2<>();

    /** Completes the task with a result. */
    public void b(T result) {
        a.complete(result, null);
    }

    /** Completes the task with a failure, unless it is already complete. */
    public boolean c(Exception error) {
        return a.complete(null, error);
    }

    /** Completes the task with a result, unless it is already complete. */
    public boolean d(T result) {
        return a.complete(result, null);
    }

    /** b under its published name. */
    public void setResult(T result) {
        b(result);
    }

    /** Completes the task with a failure. */
    public void setException(Exception error) {
        c(error);
    }
}
