package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Callback a task-process client registers with the back service. It carries no calls of its own;
 * the service keeps it to know the client is alive.
 */
public interface ITaskCallback extends IInterface {

    String DESCRIPTOR = "unnamed.ITaskCallback";

    /** Local side of the callback. */
    abstract class Stub extends Binder implements ITaskCallback {

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** The callback behind a binder: the local object, or a proxy for a remote one. */
        public static ITaskCallback asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ITaskCallback) {
                return (ITaskCallback) local;
            }
            return () -> binder;
        }
    }
}
