/*
 * Serves several incoming Binder callback interfaces from one base class, with stubType, fixed at
 * construction, choosing the behaviour. onTransact sends codes above LAST_CALL_TRANSACTION to
 * Binder's own handling and checks the interface token on all other codes, then routes by type:
 * types 1 and 3 decode session and review-flow payloads inline and complete a pending task, while
 * the other types hand the call to overridable hooks that report "not handled" by default. Use the
 * descriptor constructor, because the token check reads back the descriptor that attachInterface
 * stores; without it interfaceDescriptor is null and the !! throws.
 */
package app.games.internal

import android.app.PendingIntent
import android.os.BadParcelableException
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import app.parcelutil.ParcelCodec
import app.review.ReviewCallbackStub
import app.review.ReviewFlowInfo
import app.review.internal.ConnectionTask
import app.session.SessionCallbackStub
import app.session.model.SessionDetails
import app.session.model.SessionRecord
import app.session.model.SessionResult
import app.session.model.SessionSummary
import app.session.model.SessionTag
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.TaskUtil

/**
 * stubType picks the onTransact branch and, for types 1 and 3, the subclass the stub is cast to;
 * any value outside 0 to 5 behaves like type 0.
 */
abstract class BinderStub(@JvmField val stubType: Int) : Binder(), IInterface {

    /**
     * Every stub type returns this same object; the branches do not differ.
     */
    final override fun asBinder(): IBinder {
        when (stubType) {
            0 -> {
                return this
            }
            1 -> {
                return this
            }
            2 -> {
                return this
            }
            3 -> {
                return this
            }
            4 -> {
                return this
            }
            5 -> {
                return this
            }
            else -> return this
        }
    }

    /**
     * Hooks for the remaining types: type 2 calls onTransactSimple, type 5 onTransactWithReply,
     * which also gets the reply parcel, and type 4 onTransactNoReply; returning false tells the
     * caller the code was not handled.
     */
    open fun onTransactSimple(code: Int, data: Parcel): Boolean = false
    open fun onTransactWithReply(code: Int, data: Parcel, reply: Parcel?): Boolean = false
    open fun onTransactNoReply(code: Int, data: Parcel): Boolean = false

    open fun onTransactDefault(code: Int, data: Parcel, reply: Parcel?): Boolean {
        return false
    }

    /**
     * attachInterface registers this object under descriptor, so a same-process
     * queryLocalInterface with that descriptor returns it directly, and enforceInterface in
     * onTransact compares incoming tokens against it.
     */
    constructor(
        descriptor: String,
        stubType: Int
    ) : this(stubType) {
        this.attachInterface(this, descriptor)
    }


    companion object {
        /**
         * dataAvail counts the bytes between the read position and the end of the parcel, so it is
         * zero only when every written field was read; for example, 8 leftover bytes throw with
         * "unread size: 8". Callers run it after decoding and before delivering any result.
         */
        fun checkParcelFullyRead(parcel: Parcel) {
            val remaining = parcel.dataAvail()
            if (remaining > 0) {
                throw BadParcelableException(
                    "Parcel data not fully consumed, unread size: $remaining")
            }
        }
    }


    final override fun onTransact(
        code: Int,
        data: Parcel,
        reply: Parcel?,
        flags: Int
    ): Boolean {
        when (stubType) {
            0 -> {
                // System codes go to Binder.onTransact first; if it returns false they still reach
                // the hook below. User codes pass enforceInterface first, which throws
                // SecurityException when the caller's token differs from this stub's descriptor.
                if (code > IBinder.LAST_CALL_TRANSACTION) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true
                    }
                } else {
                    data.enforceInterface(interfaceDescriptor!!)
                }
                return onTransactDefault(code, data, reply)
            }
            1 -> {
                var handled = false

                // The same system/user split as the other types.
                if (code > IBinder.LAST_CALL_TRANSACTION) {
                    handled = super.onTransact(code, data, reply, flags)
                } else {
                    data.enforceInterface(interfaceDescriptor!!)
                }

                if (handled) {
                    return true
                }

                // Type 1 assumes the stub is a SessionCallbackStub; another subclass built with
                // type 1 throws ClassCastException on the first call Binder.onTransact does not
                // handle.
                val callback = this as SessionCallbackStub

                when (code) {
                    1 -> {
                        // Each payload is a Status followed by one result object, read in that
                        // order; the order must match the sender's write order or the fields
                        // decode wrongly.
                        val status = ParcelCodec.readTyped(data, Status.CREATOR) as Status?
                        val info = ParcelCodec.readTyped(data, SessionResult.CREATOR) as SessionResult?

                        checkParcelFullyRead(data)

                        // setResultOrApiException completes callback.completion with info when the
                        // status is successful and with an ApiException carrying the status
                        // otherwise; leftover bytes have already failed the call before this
                        // point.
                        TaskUtil.setResultOrApiException(status, info, callback.completion)

                        return true
                    }
                    2 -> {
                        val status = ParcelCodec.readTyped(data, Status.CREATOR) as Status?
                        val info = ParcelCodec.readTyped(data, SessionDetails.CREATOR) as SessionDetails?

                        checkParcelFullyRead(data)
                        throw UnsupportedOperationException()
                    }
                    3 -> {
                        val status = ParcelCodec.readTyped(data, Status.CREATOR) as Status?
                        val sessionInfo = ParcelCodec.readTyped(data, SessionSummary.CREATOR) as SessionSummary?

                        checkParcelFullyRead(data)
                        throw UnsupportedOperationException()
                    }
                    4 -> {
                        val status = ParcelCodec.readTyped(data, Status.CREATOR) as Status?
                        val tag = ParcelCodec.readTyped(data, SessionTag.CREATOR) as SessionTag?

                        checkParcelFullyRead(data)
                        throw UnsupportedOperationException()
                    }
                    5 -> {
                        val status = ParcelCodec.readTyped(data, Status.CREATOR) as Status?
                        val session = ParcelCodec.readTyped(data, SessionRecord.CREATOR) as SessionRecord?

                        checkParcelFullyRead(data)
                        throw UnsupportedOperationException()
                    }
                }

                // Codes not listed return false, so the transaction is reported as unhandled.
                return false
            }
            2 -> {
                if (code > IBinder.LAST_CALL_TRANSACTION) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true
                    }
                } else {
                    data.enforceInterface(interfaceDescriptor!!)
                }
                return onTransactSimple(code, data)
            }
            3 -> {
                if (code > IBinder.LAST_CALL_TRANSACTION) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true
                    }
                } else {
                    data.enforceInterface(interfaceDescriptor!!)
                }

                // Type 3 assumes the stub is a ReviewCallbackStub.
                val callback = this as ReviewCallbackStub

                when (code) {
                    2 -> {
                        // A nullable Bundle arrives as an int flag, 0 meaning null, followed by
                        // the Bundle itself when the flag is non-zero.
                        val bundle = if (data.readInt() == 0) null else Bundle.CREATOR.createFromParcel(data)

                        val remaining = data.dataAvail()
                        if (remaining > 0) {
                            throw BadParcelableException(
                                "Parcel data not fully consumed, unread size: $remaining")
                        }

                        // Before the result is delivered, the task source is removed from
                        // pendingTasks while holding connectionManager.lock, and a ConnectionTask
                        // is posted to the manager's handler. With no connection manager this step
                        // is skipped and the result is still delivered.
                        val connectionManager = callback.service.connectionManager
                        if (connectionManager != null) {
                            val taskSource = callback.taskSource
                            synchronized(connectionManager.lock) {
                                connectionManager.pendingTasks.remove(taskSource)
                            }
                            connectionManager.handler().post(ConnectionTask(connectionManager, 0))
                        }

                        callback.logger.info("onGetLaunchReviewFlowInfo")

                        // A null bundle (flag 0) throws NullPointerException here, after the
                        // connection bookkeeping above has already run. A missing is_review_no_op
                        // key reads as false, and a missing confirmation_intent gives a null
                        // PendingIntent.
                        val pendingIntent = bundle!!.get("confirmation_intent") as PendingIntent?
                        val isNoOp = bundle.getBoolean("is_review_no_op")

                        val reviewInfo = ReviewFlowInfo(pendingIntent, isNoOp)

                        // setResult throws IllegalStateException if this task source was already
                        // completed, for example by a repeated call.
                        callback.taskSource.setResult(reviewInfo)

                        return true
                    }
                }

                return false
            }
            4 -> {
                if (code > IBinder.LAST_CALL_TRANSACTION) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true
                    }
                } else {
                    data.enforceInterface(interfaceDescriptor!!)
                }
                return onTransactNoReply(code, data)
            }
            5 -> {
                if (code > IBinder.LAST_CALL_TRANSACTION) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true
                    }
                } else {
                    data.enforceInterface(interfaceDescriptor!!)
                }
                return onTransactWithReply(code, data, reply)
            }
            else -> {
                if (code > IBinder.LAST_CALL_TRANSACTION) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true
                    }
                } else {
                    data.enforceInterface(interfaceDescriptor!!)
                }
                return onTransactDefault(code, data, reply)
            }
        }
    }
}
