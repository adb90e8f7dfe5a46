// Stand-in for the Play services tasks library's Task under another repackaged name: the l5 task
// (l5.h), with the getters by their published names.
package app.tasks;

public abstract class PendingTask extends l5.h<Object> {
    public boolean isSuccessful() {
        return k();
    }

    public Exception getException() {
        return h();
    }

    public Object getResult() {
        return i();
    }
}
