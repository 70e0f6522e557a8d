/*
 * Defines a one-method Binder callback and its hand-written marshalling. A caller holding any
 * IBinder gets an IProCallback from asInterface: either the object itself when it lives in the
 * same process, or a Proxy that packs the action code and two optional Bundles into a Parcel. On
 * the receiving side, Stub.onTransact unpacks that Parcel in the same order, runs the concrete
 * onProCallback, and sends back the int result plus the possibly changed reply Bundle. Proxy and
 * Stub must agree field by field on this order, because the Parcel carries no field names.
 */
package com.tencent.server.base;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 通用异步请求回调
 */
public interface IProCallback extends IInterface {


    /**
     * Returns an int chosen by the implementation; reply is an in-out Bundle, so whatever the
     * implementer puts in it is copied back to the caller's Bundle when the call crosses
     * processes.
     */
    int onProCallback(int action, Bundle request, Bundle reply) throws RemoteException;

    public abstract static class Stub extends Binder implements IProCallback {

        /**
         * Interface token that the Proxy writes first and enforceInterface checks in onTransact;
         * both sides must use the same string or the transaction is rejected.
         */
        public static final String DESCRIPTOR = "com.tencent.server.base.IProCallback";
        public static final int TRANSACTION_onProCallback = 1;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // can return it directly when caller and callee share a process, with no Parcel
            // marshalling.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IProCallback asInterface(IBinder ibinder) {
            if (ibinder == null) {
                return null;
            } else {
                IInterface iinterface = ibinder.queryLocalInterface(DESCRIPTOR);
                // A local hit means the binder belongs to this process, so its own object is
                // returned; otherwise every call goes through a Proxy wrapping the remote binder.
                if (iinterface != null && (iinterface instanceof IProCallback)) {
                    return (IProCallback) iinterface;
                } else {
                    return new Proxy(ibinder);
                }
            }
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flag)
                throws RemoteException {
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flag);

                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_onProCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    int action = data.readInt();
                    Bundle request;
                    Bundle reply1;
                    // Each Bundle is preceded by an int presence flag written by the Proxy: 0
                    // means null, and any other value means a Bundle follows.
                    if (data.readInt() != 0) {
                        request = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        request = null;
                    }
                    if (data.readInt() != 0) {
                        reply1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        reply1 = null;
                    }
                    int ret = onProCallback(action, request, reply1);
                    reply.writeNoException();
                    reply.writeInt(ret);
                    if (reply1 != null) {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the Bundle
                        // as a value being returned to the caller.
                        reply1.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IProCallback {
            public IBinder mRemote;

            public Proxy(IBinder ibinder) {
                mRemote = ibinder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int onProCallback(int action, Bundle request, Bundle reply)
                    throws RemoteException {

                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(action);
                    if (request != null) {
                        parcel.writeInt(1);
                        request.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    if (reply != null) {
                        parcel.writeInt(1);
                        reply.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onProCallback, parcel, parcel1, 0);
                    // Rethrows on this side any exception the remote onTransact recorded instead
                    // of writeNoException, before any result is read.
                    parcel1.readException();
                    int ret = parcel1.readInt();
                    // Reads the presence flag that Stub wrote after the int result; when it is
                    // nonzero, the remote reply Bundle follows and its contents are loaded into
                    // the caller's own reply object.
                    if (parcel1.readInt() != 0) {
                        reply.readFromParcel(parcel1);
                    }
                    return ret;
                } finally {
                    // Parcels come from a shared pool, so both are recycled in finally, including
                    // when transact or readException throws.
                    parcel1.recycle();
                    parcel.recycle();
                }
            }
        }

    }

}
