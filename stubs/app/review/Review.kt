// Stand-ins for Play In-App Review internals: the callback binder the review service answers
// through (IInAppReviewServiceCallback, BinderStub type 3), the review manager it belongs to, and
// the ReviewInfo it completes its task with.
package app.review

import android.app.PendingIntent
import app.games.internal.BinderStub
import app.review.internal.ConnectionManager
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.play.core.review.ReviewInfo
import java.util.logging.Logger

class ReviewCallbackStub(@JvmField val service: ReviewService, @JvmField val taskSource: TaskCompletionSource<Any?>) :
    BinderStub("com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback", 3) {
    @JvmField
    val logger: Logger = Logger.getLogger("PlayCore")
}

/** connectionManager is null when the review service cannot be bound. */
class ReviewService(@JvmField val connectionManager: ConnectionManager?)

class ReviewFlowInfo(@JvmField val pendingIntent: PendingIntent?, @JvmField val isNoOp: Boolean) : ReviewInfo()
