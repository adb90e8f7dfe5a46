// Stand-in for the Play services tasks library under the names TaskHelper and MultiHolder use: the
// l5 Task (PendingTask) and TaskCompletionSource (TaskCompletionSource, TaskCompletionSource2), and
// the completion listener.
package app.tasks

typealias PendingTask = l5.h<Any?>

typealias TaskCompletionSource = l5.i_2<Any?>

typealias TaskCompletionSource2 = l5.i_2<Any?>

interface OnCompleteListener {
    fun onComplete(resolver: PendingTask)
}
