// Stand-in for the Play services tasks library's OnCompleteListener under another repackaged name.
package app.tasks;

public interface OnCompleteListener {
    void onComplete(PendingTask task);
}
