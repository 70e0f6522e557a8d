/*
 * Binder contract through which a client issues numbered requests to a service and subscribes
 * IProCallback objects to it. asInterface yields either the local Stub implementation or a Proxy.
 * Each Proxy method writes the descriptor token, an int id and its arguments into a Parcel and
 * transacts with one of three codes. Stub.onTransact dispatches on that code, reads the arguments
 * back in the same order and calls the concrete method. proCall is a synchronous round trip that
 * returns an int and an updated result Bundle. regCallback and unregCallback carry the callback as
 * a binder, which the receiving side wraps again through IProCallback.Stub.asInterface so it can
 * call back across processes.
 */
package com.tencent.server.base;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IProConnection extends IInterface {

    int proCall(int action, Bundle request, Bundle result) throws RemoteException;

    void regCallback(int monitorId, IProCallback callback) throws RemoteException;

    void unregCallback(int monitorId, IProCallback callback) throws RemoteException;

    public abstract static class Stub extends Binder implements IProConnection {

        public static final String DESCRIPTOR = "com.tencent.server.base.IProConnection";
        /**
         * Transaction codes shared by Proxy and onTransact; renumbering one side alone would route
         * requests to the wrong handler.
         */
        public static final int TRANSACTION_proCall = 1;
        public static final int TRANSACTION_regCallback = 2;
        public static final int TRANSACTION_unregCallback = 3;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IProConnection asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface inf = binder.queryLocalInterface(DESCRIPTOR);
                // Same-process callers get the implementation object itself, so proCall's result
                // Bundle is filled in place without any Parcel copy.
                if (inf != null && (inf instanceof IProConnection)) {
                    return (IProConnection) inf;
                } else {
                    return new Proxy(binder);
                }
            }
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flag)
                throws RemoteException {
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flag);

                // INTERFACE_TRANSACTION is the framework's descriptor query; answering with
                // DESCRIPTOR tells a remote caller which interface this binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_proCall: {
                    data.enforceInterface(DESCRIPTOR);
                    int action = data.readInt();
                    Bundle request;
                    Bundle result;
                    if (data.readInt() != 0) {
                        request = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        request = null;
                    }
                    // result travels in both directions: the caller's Bundle is copied in here,
                    // handed to proCall to be filled, and then written back below.
                    if (data.readInt() != 0) {
                        result = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        result = null;
                    }

                    int ret = proCall(action, request, result);
                    reply.writeNoException();
                    reply.writeInt(ret);
                    if (result != null) {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE; the Proxy reads this
                        // Bundle back into the caller's result object after the presence int.
                        result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_regCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    int action = data.readInt();
                    // The callback arrives as a raw binder. asInterface turns it into the local
                    // object when the registrant shares this process, otherwise into an
                    // IProCallback.Proxy; a null binder yields a null callback.
                    IProCallback callback = IProCallback.Stub.asInterface(data.readStrongBinder());
                    regCallback(action, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    int action = data.readInt();
                    IProCallback callback = IProCallback.Stub.asInterface(data.readStrongBinder());
                    // Unpacked exactly as for registration; which registration, if any, is removed
                    // is decided by the concrete unregCallback.
                    unregCallback(action, callback);
                    reply.writeNoException();
                    return true;
                }

            }

        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IProConnection {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int proCall(int action, Bundle request, Bundle result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(action);
                    if (request != null) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    if (result != null) {
                        data.writeInt(1);
                        result.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_proCall, data, reply, 0);
                    // Rethrows any exception the remote side reported before the int result and
                    // the result flag are read, in the order Stub wrote them.
                    reply.readException();
                    int ret = reply.readInt();
                    if (reply.readInt() != 0) {
                        result.readFromParcel(reply);
                    }
                    return ret;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void regCallback(int action, IProCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(action);
                    // A null callback is sent as a null binder rather than rejected, so the
                    // receiving Stub passes null to regCallback.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_regCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregCallback(int action, IProCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(action);
                    // Mirrors regCallback's encoding so the receiving side can unpack both
                    // transactions the same way.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_unregCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycled in finally so that pooled Parcels are returned even when transact
                    // or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

    }

}
