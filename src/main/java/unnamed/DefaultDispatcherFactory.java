package unnamed;

import android.os.Handler;
import android.os.Looper;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Makes the main-thread dispatcher: blocks are posted to the main looper, and run at once when the
 * caller is already on the main thread.
 */
public final class DefaultDispatcherFactory {

    private DefaultDispatcherFactory() {
    }

    public static CoroutineDispatcher create() {
        return new MainLooperDispatcher();
    }

    private static final class MainLooperDispatcher extends CoroutineDispatcher {

        private Handler handler;

        private synchronized Handler handler() {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            return handler;
        }

        @Override
        public boolean isDispatchNeeded(CoroutineContext context) {
            return Looper.myLooper() != Looper.getMainLooper();
        }

        @Override
        public void dispatch(CoroutineContext context, Runnable block) {
            handler().post(block);
        }

        @Override
        public String toString() {
            return "Dispatchers.Main";
        }
    }
}
