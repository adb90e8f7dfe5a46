/*
 * A client-side binder wrapper holding a binder, an interface token and a type. Callers get a
 * parcel with the token written first, fill it, then pass it to a transact helper. Each helper
 * recycles the data parcel whether or not the call succeeds. Helpers that return the reply leave
 * recycling it to the caller, except on a RuntimeException, which they handle by recycling it
 * themselves. Every switch on type runs the same steps in each branch.
 */
package app.games.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteProxy implements IInterface {
    public final IBinder binder;
    public final String interfaceToken;
    public final int type;

    public RemoteProxy(IBinder binder, String interfaceToken, int type) {
        this.type = type;
        this.binder = binder;
        this.interfaceToken = interfaceToken;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        switch (this.type) {
            case 0:
                return this.binder;
            case 1:
                return this.binder;
            case 2:
                return this.binder;
            case 3:
                return this.binder;
            default:
                return this.binder;
        }
    }

    /**
     * The reply is read only to rethrow an exception written by the service, then discarded.
     * Checked exceptions such as RemoteException leave unchecked through rethrow.
     */
    public void transactAndRead(int code, Parcel data) {
        try {
            switch (this.type) {
                case 0:
                    Parcel reply = Parcel.obtain();
                    try {
                        this.binder.transact(code, data, reply, 0);
                        reply.readException();
                    } finally {
                        data.recycle();
                        reply.recycle();
                    }
                    return;
                default:
                    Parcel defaultReply = Parcel.obtain();
                    try {
                        this.binder.transact(code, data, defaultReply, 0);
                        defaultReply.readException();
                    } finally {
                        data.recycle();
                        defaultReply.recycle();
                    }
                    return;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * A one-way call with the fixed code 2. With IBinder.FLAG_ONEWAY there is no reply and the
     * call does not wait. data is recycled even if transact throws.
     */
    public void transactOneway(Parcel data) throws RemoteException {
        // A RemoteException from transact still propagates after data is recycled.
        try {
            this.binder.transact(2, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }

    /**
     * The token goes first so the receiving stub can check it with enforceInterface before reading
     * arguments.
     */
    public Parcel obtainInterfaceParcel() {
        switch (this.type) {
            case 0:
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(this.interfaceToken);
                return data;
            case 1:
                Parcel data2 = Parcel.obtain();
                data2.writeInterfaceToken(this.interfaceToken);
                return data2;
            default:
                Parcel data3 = Parcel.obtain();
                data3.writeInterfaceToken(this.interfaceToken);
                return data3;
        }
    }

    /**
     * Same result as obtainInterfaceParcel, without the switch.
     */
    public Parcel obtainParcelWithToken() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.interfaceToken);
        return data;
    }

    /**
     * The caller owns the returned reply and must recycle it. If readException throws, the reply
     * is recycled here before the exception is rethrown.
     */
    public Parcel transactForResult(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    /**
     * Like transactForResult, but the reply is recycled here, so only exceptions reach the caller.
     */
    public void transactVoid(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /**
     * Like transactOneway, but with a caller-chosen code and with checked exceptions rethrown
     * unchecked.
     */
    public void transactOnewayQuietly(int code, Parcel data) {
        try {
            try {
                this.binder.transact(code, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same contract as transactForResult: the caller recycles the returned reply.
     */
    public Parcel transactWithReply(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    /**
     * Same contract as transactWithReply, except that checked exceptions leave unchecked through
     * rethrow.
     */
    public Parcel transactUnchecked(int code, Parcel data) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                this.binder.transact(code, data, reply, 0);
                reply.readException();
                return reply;
            } catch (RuntimeException e) {
                reply.recycle();
                throw e;
            } finally {
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the throwable leaves unchanged. The return type only lets callers
        // write throw rethrow(thrown).
        throw (T) thrown;
    }
}
