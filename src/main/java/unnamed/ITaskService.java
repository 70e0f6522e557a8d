package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the back service for the task process: clients register a callback under a
 * session id and send function calls with Bundle arguments.
 */
public interface ITaskService extends IInterface {

    String DESCRIPTOR = "unnamed.ITaskService";

    void registerCallback(int sessionId, ITaskCallback callback) throws RemoteException;

    void unregisterCallback(int sessionId) throws RemoteException;

    int onIpcCall(int clientId, int functionId, Bundle args, Bundle extra) throws RemoteException;

    /** Service side: decodes incoming transactions into the three calls. */
    abstract class Stub extends Binder implements ITaskService {

        static final int TRANSACTION_REGISTER = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_UNREGISTER = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_IPC_CALL = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_REGISTER: {
                    data.enforceInterface(DESCRIPTOR);
                    int sessionId = data.readInt();
                    registerCallback(sessionId, ITaskCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_UNREGISTER:
                    data.enforceInterface(DESCRIPTOR);
                    unregisterCallback(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_IPC_CALL: {
                    data.enforceInterface(DESCRIPTOR);
                    int clientId = data.readInt();
                    int functionId = data.readInt();
                    Bundle args = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    Bundle extra = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    int result = onIpcCall(clientId, functionId, args, extra);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
