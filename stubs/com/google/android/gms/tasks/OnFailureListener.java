// Stand-in for the Play services tasks library: the failure listener of a Task.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception error);
}
