/*
 * Defines a Binder interface with a single call, onIpcCallback, that carries a run type, an id, a
 * forward value and two optional Bundles. Stub unpacks incoming transactions and calls the
 * implementation. Proxy packs the same values in the same order and sends them to a remote binder.
 * Each Bundle is preceded by a 1/0 presence flag. The reply carries the int result and then the
 * destination Bundle again, so changes the callee makes to cDest reach the caller's Bundle.
 */
package com.tencent.server.base;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IIpcCallback extends IInterface {
    abstract class Stub extends Binder implements IIpcCallback {
        public static final String DESCRIPTOR = "com.tencent.server.base.IIpcCallback";
        public static final int TRANSACTION_onIpcCallback = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface finds it within the
            // same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IIpcCallback asInterface(IBinder obj) {
            if (obj == null)
                return null;

            // In the same process the Stub itself is returned and calls run directly without
            // parcels; otherwise a Proxy parcels each call.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IIpcCallback) {
                return (IIpcCallback) iin;
            }

            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onIpcCallback: {
                    // Data without a matching interface token is rejected. The reads must follow
                    // the Proxy's write order: three ints, then a flag and optional Bundle for the
                    // source and for the destination.
                    data.enforceInterface(DESCRIPTOR);
                    final int processRuntype = data.readInt();
                    final int cId = data.readInt();
                    final int cForward = data.readInt();
                    final Bundle cSrcObj = (0 != data.readInt()) ? Bundle.CREATOR.createFromParcel(data) : null;
                    final Bundle cDestObj = (0 != data.readInt()) ? Bundle.CREATOR.createFromParcel(data) :
                            null;
                    final int result = this.onIpcCallback(processRuntype, cId, cForward, cSrcObj, cDestObj);

                    reply.writeNoException();
                    reply.writeInt(result);

                    // The destination Bundle is written back after onIpcCallback may have changed
                    // it, which makes cDest an in-out parameter.
                    if (null != cDestObj) {
                        reply.writeInt(1);
                        cDestObj.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                }
            }
            // Unknown transaction codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IIpcCallback {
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
            public int onIpcCallback(final int processRuntype, final int cId, final int cForward, final Bundle cSrcObj,
                                     Bundle cDestObj) throws RemoteException {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(processRuntype);
                    data.writeInt(cId);
                    data.writeInt(cForward);
                    if (null != cSrcObj) {
                        data.writeInt(1);
                        cSrcObj.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (null != cDestObj) {
                        data.writeInt(1);
                        cDestObj.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onIpcCallback, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply.
                    reply.readException();
                    result = reply.readInt();

                    // A flag of 1 means the callee sent its destination Bundle back, and its
                    // contents are read into the caller's cDestObj.
                    if (0 != reply.readInt()) {
                        cDestObj.readFromParcel(reply);
                    }

                } finally {
                    // The parcels come from a pool and go back to it even if transact or a read
                    // throws.
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }

    int onIpcCallback(final int processRuntype, final int cId, final int cForward, final Bundle cSrc, Bundle cDest)
            throws RemoteException;
}
