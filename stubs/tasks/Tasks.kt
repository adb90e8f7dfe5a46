// Stand-in for the Play services tasks library under the names TaskDispatcher uses: the l5
// TaskCompletionSource and the success, failure and cancel listeners.
package tasks

typealias TaskSource<T> = l5.i_2<T>

interface SuccessListener {
    fun onSuccess(unused: Any?)
}

interface FailureListener {
    fun onFailure(exc: Exception)
}

interface CancelListener {
    fun onCanceled()
}
