// Stand-in for the Play services tasks library under the names TaskDispatcher uses: the
// TaskCompletionSource and the success, failure and cancel listeners.
package tasks

import com.google.android.gms.tasks.TaskCompletionSource

typealias TaskSource<T> = TaskCompletionSource<T>

interface SuccessListener {
    fun onSuccess(unused: Any?)
}

interface FailureListener {
    fun onFailure(exc: Exception)
}

interface CancelListener {
    fun onCanceled()
}
