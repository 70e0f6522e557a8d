package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each downloaded scan payload to the listeners registered for it.
 */
public class ScanDispatcher {

    public interface PayloadListener {
        void onPayload(FenceDownloader.ScanPayload payload);
    }

    public static class ScanDispatchSink {
        public static final ScanDispatchSink instance = new ScanDispatchSink();

        public final List<PayloadListener> listeners = new ArrayList<>();
        public FenceDownloader.ScanPayload lastPayload;

        public synchronized void dispatch(FenceDownloader.ScanPayload payload) {
            lastPayload = payload;
            for (PayloadListener listener : new ArrayList<>(listeners)) {
                listener.onPayload(payload);
            }
        }
    }
}
