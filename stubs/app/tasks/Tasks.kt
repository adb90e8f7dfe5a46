// Stand-in for the Play services tasks library under the names TaskHelper and MultiHolder use: the
// Task (PendingTask) and TaskCompletionSource (TaskCompletionSource, TaskCompletionSource2), and
// the completion listener.
package app.tasks

import com.google.android.gms.tasks.Task

typealias PendingTask = Task<Any?>

typealias TaskCompletionSource = com.google.android.gms.tasks.TaskCompletionSource<Any?>

typealias TaskCompletionSource2 = com.google.android.gms.tasks.TaskCompletionSource<Any?>

interface OnCompleteListener {
    fun onComplete(resolver: PendingTask)
}
