package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Routes requests between plugins. A launched request is kept as pending under its id until it is
 * cleared, and announced to the app with the {@link #ACTION_LAUNCH} broadcast (plugin id, view id,
 * request id and the caller's extras).
 */
public class PluginHost {

    public static final String ACTION_LAUNCH = "unnamed.PluginHost.LAUNCH";
    public static final String EXTRA_REQUEST_ID = "plugin_request_id";
    public static final String EXTRA_PLUGIN_ID = "plugin_id";
    public static final String EXTRA_VIEW_ID = "plugin_view_id";

    /** Receives the outcome of a request made by a plugin. */
    public interface ResultListener {
        void onResult(int requestCode, Bundle callerExtras, Bundle resultExtras);

        void onError(int requestCode, Bundle callerExtras, int errorCode, String message);
    }

    private static final PluginHost INSTANCE = new PluginHost();

    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<Integer, Intent> pending = new HashMap<>();

    public static PluginHost getInstance() {
        return INSTANCE;
    }

    public int generateRequestId() {
        return nextId.getAndIncrement();
    }

    public void launch(PluginRequest request, Intent data) {
        if (request == null) {
            return;
        }
        Intent intent = new Intent(ACTION_LAUNCH);
        if (data != null && data.getExtras() != null) {
            intent.putExtras(data.getExtras());
        }
        intent.putExtra(EXTRA_REQUEST_ID, request.requestId);
        intent.putExtra(EXTRA_PLUGIN_ID, request.pluginId);
        intent.putExtra(EXTRA_VIEW_ID, request.viewId);
        synchronized (pending) {
            pending.put(request.requestId, intent);
        }
        Context context = request.context != null ? request.context : AppContextHolder.getContext();
        if (context != null) {
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    public void clearRequest(int requestId) {
        synchronized (pending) {
            pending.remove(requestId);
        }
    }
}
