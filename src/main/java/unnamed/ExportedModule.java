package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

/**
 * A module that JS code of the RN host can call by name.
 */
public abstract class ExportedModule {
    private final Context context;

    public ExportedModule(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract String getName();

    public Map<String, Object> getConstants() {
        return Collections.emptyMap();
    }
}
