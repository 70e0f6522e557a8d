package unnamed;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the barrier labels for the scenes currently entered. No awareness service is bound here,
 * so no barrier ever reports; the labels are only tracked and re-registered on request.
 */
public class AwarenessBarrierManager {
    public static volatile AwarenessBarrierManager instance;

    public Context context;
    public boolean enabled;
    public final Set<String> labels = new LinkedHashSet<>();
    public final Set<String> registeredLabels = new LinkedHashSet<>();

    /** What a barrier query needs to re-register barriers later. */
    public static class CallbackHolder {
        public final AwarenessBarrierManager manager;
        public final Context context;

        public CallbackHolder(AwarenessBarrierManager manager, Context context) {
            this.manager = manager;
            this.context = context;
        }
    }

    public static AwarenessBarrierManager getInstance() {
        if (instance == null) {
            synchronized (AwarenessBarrierManager.class) {
                if (instance == null) {
                    instance = new AwarenessBarrierManager();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context, boolean enabled) {
        this.context = context == null ? null : context.getApplicationContext();
        this.enabled = enabled;
    }

    public synchronized void onSceneChanged(List<SceneInfo> scenes) {
        labels.clear();
        if (scenes != null) {
            for (SceneInfo scene : scenes) {
                if (scene != null && scene.poiId != null) {
                    labels.add(scene.poiId);
                }
            }
        }
        if (enabled) {
            refreshBarriers(this, context);
        }
    }

    public static void refreshBarriers(AwarenessBarrierManager manager, Context context) {
        if (manager == null || context == null) {
            return;
        }
        synchronized (manager) {
            manager.registeredLabels.clear();
            manager.registeredLabels.addAll(manager.labels);
        }
    }
}
