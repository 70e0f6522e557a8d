package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells JS which platform and version it runs on.
 */
public class ServiceModule extends ExportedModule {
    public ServiceModule(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return "ExpoService";
    }

    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        constants.put("platform", "android");
        constants.put("osVersion", Build.VERSION.RELEASE);
        return constants;
    }
}
