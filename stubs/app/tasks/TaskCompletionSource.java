// Stand-in for the Play services tasks library's TaskCompletionSource under another repackaged name:
// the l5 source (l5.i_2), with setResult by its published name.
package app.tasks;

public class TaskCompletionSource extends l5.i_2<Object> {
    public void setResult(Object result) {
        b(result);
    }
}
